/** `layout.RowLayoutKt` is an invented name of foundation-layout's `RowKt`: `rowMeasurePolicy`, as `d0.t1_2.a` runs it. */
package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object RowLayoutKt {
    /**
     * Hands all four arguments to d0.t1_2.a unchanged and returns its policy; composer and changed
     * are only passed through.
     */
    @JvmStatic
    fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        d0.t1_2.a(arrangement, alignment, composer, changed)
}
