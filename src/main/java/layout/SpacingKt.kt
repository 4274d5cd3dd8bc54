/** `layout.SpacingKt` is an invented name of foundation-layout's `Spacer` and `padding(start, top, end, bottom)`, as `d0.c_2` runs them. */
package layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object SpacingKt {
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) = d0.c_2.h(composer, modifier)

    /**
     * start, top, end and bottom reach d0.c_2.C in that order, with default last. spacer, by
     * contrast, passes the composer before the modifier.
     */
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, default: Int): Modifier =
        d0.c_2.C(modifier, start, top, end, bottom, default)
}
