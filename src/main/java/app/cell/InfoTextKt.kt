/** `app.cell.InfoTextKt` is an invented name of material3's `TextKt`: `Text` for a String, as `ob.d` runs it. */
package app.cell

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * Gives Text a single static entry point with every parameter spelled out, so callers that cannot
 * rely on Kotlin default arguments can reach it.
 */
object InfoTextKt {
    @JvmStatic
    @JvmName("Text")
    fun Text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, lineHeight: Long, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int,
        changed1: Int, default: Int,
    ) = ob.d(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, lineHeight,
        overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, default)
}
