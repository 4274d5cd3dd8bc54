/** `d0.c_2` names what R8 merged from foundation-layout's `PaddingKt` (y, A, C, PaddingValues) and `SpacerKt` (h). */
package d0

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Static wrappers over padding, PaddingValues and Spacer. A Number parameter accepts Int or Float
 * and goes through toFloat before becoming Dp, so 8 and 8f both give 8 dp.
 */
object c_2 {
    /** `padding(all)`; the decompiled callers pass the Dp as an Int or a Float. */
    @JvmStatic
    fun y(modifier: Modifier, all: Number): Modifier = modifier.padding(all.toFloat().dp)

    /** `padding(horizontal, vertical)`. */
    @JvmStatic
    fun z(modifier: Modifier, horizontal: Number, vertical: Number): Modifier = modifier.padding(horizontal.toFloat().dp, vertical.toFloat().dp)

    /** `padding(horizontal, vertical)`; a set bit of [default] (0 horizontal, 1 vertical) takes 0. */
    @JvmStatic
    fun A(modifier: Modifier, horizontal: Float, vertical: Float, default: Int): Modifier =
        modifier.padding(if (default and 1 == 0) horizontal.dp else 0.dp, if (default and 2 == 0) vertical.dp else 0.dp)

    /** `padding(start, top, end, bottom)`; a set bit of [default] (0 start to 3 bottom) takes 0. */
    @JvmStatic
    fun C(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, default: Int): Modifier {
        // Bit n of default set makes that side 0 dp. For example, default 5 (bits 0 and 2) zeroes
        // start and end and keeps top and bottom.
        fun side(bit: Int, value: Float) = if (default and (1 shl bit) == 0) value.dp else 0.dp
        // Sides go in start, top, end, bottom order to match side's bit numbers; default 0 keeps
        // all four given values.
        return modifier.padding(side(0, start), side(1, top), side(2, end), side(3, bottom))
    }

    /** [C] where the decompiled caller passes the bottom Dp as an Int. */
    @JvmStatic
    fun C(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Int, default: Int): Modifier =
        C(modifier, start, top, end, bottom.toFloat(), default)

    /** `PaddingValues(start, top, end, bottom)` in dp. */
    @JvmStatic
    fun PaddingValues(start: Float, top: Float, end: Float, bottom: Float): androidx.compose.foundation.layout.PaddingValues =
        androidx.compose.foundation.layout.PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

    /** `Spacer(modifier)`, run on the handed composer. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun h(composer: Composer, modifier: Modifier) {
        // The lambda is cast to its (Composer, Int) function form and called at once, so Spacer
        // composes into the given composer with 0 as its changed flags.
        val content: @Composable () -> Unit = { Spacer(modifier) }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
