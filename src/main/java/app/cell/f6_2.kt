/** `app.cell.f6_2` names material3's `NavigationBarKt`: `b` is `NavigationBarItem` as R8 left it (modifier and enabled at their defaults). */
package app.cell

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * The item runs from a plain method by casting a composable lambda to its (Composer, Int) form.
 */
object f6_2 {
    /** Runs `NavigationBarItem` on the handed composer; [flag] is a constant R8 left in the call that the item does not read. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun b(
        scope: RowScope, selected: Boolean, onClick: () -> Any?, icon: Any, label: Any?, flag: Boolean,
        alwaysShowLabel: Boolean, colors: w5, composer: Composer, changed: Int,
    ) {
        // The wrapping lambda drops onClick's result. icon must be a composable lambda and label
        // either a composable lambda or null, or the casts throw. The w5 argument's colors()
        // supplies the item colours, and the changed flags are replaced with 1.
        val item: @Composable () -> Unit = {
            scope.NavigationBarItem(
                selected, { onClick() }, icon as @Composable () -> Unit, label = label as (@Composable () -> Unit)?,
                alwaysShowLabel = alwaysShowLabel, colors = colors.colors(),
            )
        }
        (item as (Composer, Int) -> Unit)(composer, 1)
    }
}
