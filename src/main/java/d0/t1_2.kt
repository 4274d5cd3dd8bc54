/** `d0.t1_2` names foundation-layout's `RowKt`: `a` is `rowMeasurePolicy`, remembered on its arguments. */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package d0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object t1_2 {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun a(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy {
        // Uses or, not ||, so changed runs for both arguments and the composer's slot sequence
        // stays the same on every pass.
        val changedArgs = composer.changed(arrangement) or composer.changed(alignment)
        var policy = composer.rememberedValue()
        // Composer.Empty means nothing has been remembered yet, as on the first composition. A new
        // policy is built only then or after an argument changed.
        if (changedArgs || policy === Composer.Empty) {
            policy = RowMeasurePolicy(arrangement, alignment)
            composer.updateRememberedValue(policy)
        }
        return policy as MeasurePolicy
    }
}
