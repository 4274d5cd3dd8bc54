/** `d0.i_2` names foundation-layout's `Arrangement`: `a` is `Start`, `c` is `Top`, `g` is `spacedBy(Dp)`, the field `g` `SpaceBetween`. */
package d0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/**
 * Exposes Arrangement values to Java callers as static members. g names both the spacedBy function
 * and the SpaceBetween field, told apart by a call versus a field access.
 */
object i_2 {
    @JvmField
    val a: Arrangement.Horizontal = Arrangement.Start

    @JvmField
    val c: Arrangement.Vertical = Arrangement.Top

    @JvmStatic
    fun g(space: Number): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.toFloat().dp)

    /** `SpaceBetween`. */
    @JvmField
    val g: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
}
