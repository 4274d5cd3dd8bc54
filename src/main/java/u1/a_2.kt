/** `u1.a_2` names Compose UI's `ComposedModifierKt`: `c` is `materialize`. */
package u1

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

/**
 * c runs Compose's materialize on the given composer, expanding any composed elements of the
 * modifier into plain ones.
 */
object a_2 {
    @JvmStatic
    fun c(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}
