/** `ui.ModifierKt` is an invented name of Compose UI's `ComposedModifierKt`: `materialize`, as `u1.a_2` runs it. */
package ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * materialize passes its arguments to u1.a_2.c, which runs Compose's materialize, so both names
 * give the same result.
 */
object ModifierKt {
    @JvmStatic
    fun materialize(composer: Composer, modifier: Modifier): Modifier = u1.a_2.c(composer, modifier)
}
