/** `app.cell.a0_2` names material3's `ButtonDefaults`: `a` is `ContentPadding`, `b` `buttonColors(container, content, disabled container, disabled content)`. */
package app.cell

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.graphics.Color

/**
 * b ignores the composer and builds ButtonColors directly from its four values, so no theme
 * defaults are filled in; each Long is reinterpreted bit for bit as a Color.
 */
object a0_2 {
    /**
     * The library's standard button padding, exposed as a static field.
     */
    @JvmField
    val a: PaddingValues = ButtonDefaults.ContentPadding

    /** The colours as `buttonColors` gives them for these packed colours. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun b(container: Long, content: Long, disabledContainer: Long, disabledContent: Long, composer: androidx.compose.runtime.Composer): ButtonColors =
        ButtonColors(Color(container.toULong()), Color(content.toULong()), Color(disabledContainer.toULong()), Color(disabledContent.toULong()))
}
