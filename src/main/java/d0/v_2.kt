/** `d0.v_2` names foundation-layout's `ColumnKt`: `a` is `columnMeasurePolicy`, remembered on its arguments. */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package d0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object v_2 {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy {
        // Both changed calls run every time, which keeps the remembered slot at the same position.
        // A different arrangement or alignment forces a new policy.
        val changedArgs = composer.changed(arrangement) or composer.changed(alignment)
        var policy = composer.rememberedValue()
        if (changedArgs || policy === Composer.Empty) {
            policy = ColumnMeasurePolicy(arrangement, alignment)
            composer.updateRememberedValue(policy)
        }
        // rememberedValue is untyped, hence the cast. The slot was either just set here or set on
        // an earlier pass with the same arguments.
        return policy as MeasurePolicy
    }
}
