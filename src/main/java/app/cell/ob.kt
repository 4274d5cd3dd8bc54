/** `app.cell.ob` names material3's `TextKt`: `d` is `Text` for a String, as R8 left it (no autoSize, textAlign or onTextLayout). */
package app.cell

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

object ob {
    /**
     * Runs `Text` on the handed composer. A set bit of [default] (the parameter's index in material3's `Text`,
     * autoSize at 3) takes that parameter's default instead of the value given.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun d(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, lineHeight: Long, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int,
        changed1: Int, default: Int,
    ) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        val content: @Composable () -> Unit = {
            Text(
                text,
                if (given(1) && modifier != null) modifier else Modifier,
                if (given(2)) Color(color.toULong()) else Color.Unspecified,
                if (given(4)) unit(fontSize) else TextUnit.Unspecified,
                if (given(5)) fontStyle else null,
                if (given(6)) fontWeight else null,
                if (given(7)) fontFamily else null,
                if (given(8)) unit(letterSpacing) else TextUnit.Unspecified,
                if (given(9)) textDecoration else null,
                null,
                if (given(11)) unit(lineHeight) else TextUnit.Unspecified,
                if (given(12)) when (overflow) { 2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; else -> TextOverflow.Clip } else TextOverflow.Clip,
                if (given(13)) softWrap else true,
                if (given(14)) maxLines else Int.MAX_VALUE,
                if (given(15)) minLines else 1,
                {},
                if (given(17) && style != null) style else LocalTextStyle.current,
            )
        }
        (content as (Composer, Int) -> Unit)(composer, 1)
    }

    /** A `TextUnit` from its packed value: the unit type in bits 32-39, the float's bits below. */
    private fun unit(packed: Long): TextUnit = when (packed and 0xFF00000000L) {
        0x100000000L -> Float.fromBits(packed.toInt()).sp
        0x200000000L -> Float.fromBits(packed.toInt()).em
        else -> TextUnit.Unspecified
    }
}
