/** `d0.i_2` names foundation-layout's `Arrangement`: `g(space)` is `spacedBy(space)`, the field `g` `SpaceBetween`. */
package d0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

object i_2 {
    @JvmStatic
    fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

    /** `SpaceBetween`. */
    @JvmField
    val g: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
}
