/** `d0.p_2` names foundation-layout's `BoxKt`: `d` is the box measure policy for an alignment. */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package d0

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object p_2 {
    /**
     * Delegates to the library's box policy lookup; propagateMinConstraints passes the box's
     * minimum constraints on to its children.
     */
    @JvmStatic
    fun d(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}
