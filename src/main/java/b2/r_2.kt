/** `b2.r_2` names Compose UI's `Color` (its companion's colours are static fields here): `b` is `copy(alpha)`, the field `b` `Black`. */
package b2

import androidx.compose.ui.graphics.Color

/**
 * Colours are kept as the Long bits of Color.value, so toULong turns them back into the same Color
 * exactly.
 */
object r_2 {
    @JvmField
    val g: Long = Color.Transparent.value.toLong()

    @JvmField
    val h: Long = Color.Unspecified.value.toLong()

    /** Black, the fill of the material icons' paths. */
    @JvmField
    val b: Long = Color.Black.value.toLong()

    /**
     * Example: b(r_2.b, 0.5f) gives black at half alpha. The red, green and blue parts are kept.
     */
    @JvmStatic
    fun b(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

    /** White, the content colour of the Wi-Fi tuning buttons. */
    @JvmField
    val d: Long = Color.White.value.toLong()
}
