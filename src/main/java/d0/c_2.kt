/** `d0.c_2` names foundation-layout's `PaddingKt`: `y` is `padding(all)`, `A` `padding(horizontal, vertical)`, `C` `padding(start, top, end, bottom)`, with R8's default masks. */
package d0

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object c_2 {
    @JvmStatic
    fun y(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** A set bit of [default] (0 horizontal, 1 vertical) takes 0 dp. */
    @JvmStatic
    fun A(modifier: Modifier, horizontal: Float, vertical: Float, default: Int): Modifier =
        modifier.padding(if (default and 1 == 0) horizontal.dp else 0.dp, if (default and 2 == 0) vertical.dp else 0.dp)

    /** A set bit of [default] (0 start, 1 top, 2 end, 3 bottom) takes 0 dp. */
    @JvmStatic
    fun C(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, default: Int): Modifier {
        fun side(bit: Int, value: Float) = if (default and (1 shl bit) == 0) value.dp else 0.dp
        return modifier.padding(side(0, start), side(1, top), side(2, end), side(3, bottom))
    }

    /** `PaddingValues(start, top, end, bottom)` in dp. */
    @JvmStatic
    fun PaddingValues(start: Float, top: Float, end: Float, bottom: Float): androidx.compose.foundation.layout.PaddingValues =
        androidx.compose.foundation.layout.PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
}
