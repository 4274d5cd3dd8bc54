/** `d0.w1_2` names foundation-layout's `RowScopeInstance` (internal there, so reached by its class): `a` is `weight`. */
package d0

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier

object w1_2 {
    /**
     * Fetched by reflection when w1_2 is first used; a missing class or INSTANCE field throws
     * during initialisation.
     */
    @JvmField
    val a: RowScope = Class.forName("androidx.compose.foundation.layout.RowScopeInstance").getField("INSTANCE").get(null) as RowScope
}

/**
 * Calls weight inside this RowScope, leaving fill at its default.
 */
fun RowScope.a(modifier: Modifier, weight: Float): Modifier = with(this) { modifier.weight(weight) }
