/** `layout.RowLayoutKt` is an invented name of foundation-layout's `RowKt`: `rowMeasurePolicy`, remembered on its arguments. */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object RowLayoutKt {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy {
        val changedArgs = composer.changed(arrangement) or composer.changed(alignment)
        var policy = composer.rememberedValue()
        if (changedArgs || policy === Composer.Empty) {
            policy = RowMeasurePolicy(arrangement, alignment)
            composer.updateRememberedValue(policy)
        }
        return policy as MeasurePolicy
    }
}
