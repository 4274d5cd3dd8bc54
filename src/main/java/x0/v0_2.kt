/** `x0.v0_2` names foundation's `SelectionContainerKt`: `b` is `SelectionContainer(modifier, content)`. */
package x0

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * JvmStatic lets Java call b as a static method of v0_2.
 */
object v0_2 {
    /** Runs `SelectionContainer` on the handed composer; bit 0 of [default] takes the plain `Modifier`. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(modifier: Modifier?, content: Any, composer: Composer, changed: Int, default: Int) {
        // The plain Modifier is used when bit 0 of default is set or modifier is null: default = 1
        // gives Modifier even with a modifier passed, and default = 0 with null gives it too;
        // content is taken as a composable lambda with no parameters.
        val container: @Composable () -> Unit = {
            SelectionContainer(if (default and 1 == 0 && modifier != null) modifier else Modifier, content as @Composable () -> Unit)
        }
        (container as (Composer, Int) -> Unit)(composer, 1)
    }
}
