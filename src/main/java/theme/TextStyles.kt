/** Bridges to Compose UI's text style members, which javac can't name (mangled for value-class parameters). */
@file:JvmName("TextStyles")

package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * `TextStyle(color, fontSize, fontWeight, letterSpacing, lineHeight)` as R8 left its constructor: packed colour and
 * TextUnits, a text align it always passes as 0 (unset), and a mask whose bit 0 takes the default colour.
 */
@Suppress("UNUSED_PARAMETER")
fun TextStyle(color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long, textAlign: Int, lineHeight: Long, default: Int) =
    TextStyle(
        color = if (default and 1 != 0) Color.Unspecified else Color(color.toULong()),
        fontSize = unit(fontSize), fontWeight = fontWeight, letterSpacing = unit(letterSpacing), lineHeight = unit(lineHeight),
    )

/** A `TextUnit` from its packed value: the unit type in bits 32-39, the float's bits below. */
private fun unit(packed: Long): TextUnit = when (packed and 0xFF00000000L) {
    // Type bits of 0x1 mean sp, with the low 32 bits read as the float. For example, 0x141600000
    // has low word 0x41600000, which is 14.0f, giving 14.sp.
    0x100000000L -> Float.fromBits(packed.toInt()).sp
    // Type bits of 0x2 mean em; e.g. low word 0x3F000000 is 0.5f, giving 0.5.em. Any other type,
    // including a packed 0, gives Unspecified, so unset units pass through unchanged.
    0x200000000L -> Float.fromBits(packed.toInt()).em
    else -> TextUnit.Unspecified
}
