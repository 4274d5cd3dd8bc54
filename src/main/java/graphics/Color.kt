/** `graphics.Color` is an invented name of Compose UI's `Color` as the icon builders read it: `defaultFill` is black packed. */
package graphics

import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Holds the packed bits of Color.Black as a Long, so Java can pass them where a packed colour is
 * expected.
 */
object Color {
    /** The fill of material icons' paths, `Color.Black`, as a packed colour. */
    @JvmField
    val defaultFill: Long = ComposeColor.Black.value.toLong()
}
