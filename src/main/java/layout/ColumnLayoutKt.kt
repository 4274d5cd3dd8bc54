/** `layout.ColumnLayoutKt` is an invented name of foundation-layout's `ColumnKt`: `columnMeasurePolicy`, as `d0.v_2` remembers it. */
package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object ColumnLayoutKt {
    /**
     * Hands all four arguments to d0.v_2.a unchanged and returns its policy; composer and changed
     * are only passed through.
     */
    @JvmStatic
    fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        d0.v_2.a(arrangement, alignment, composer, changed)
}
