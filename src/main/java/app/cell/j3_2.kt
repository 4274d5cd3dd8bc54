/**
 * `app.cell.j3_2`: composable lambdas R8 merged, chosen by [kind]. Kind 4 is the bottom bar item's icon
 * (`DispatchingLambda` kind 1): the drawable [a] with the item's route as its description, centred in the
 * item's surface. The other kinds are library item contents (foundation's lazy list, `f0.j`).
 */
package app.cell

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.navigation.NavItem

/**
 * Both slots must be set on every instance: invoke casts b to NavItem and a to Int without reading
 * kind.
 */
class j3_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val kind: Int) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The cast happens before anything is composed, so a wrong slot type fails before the item
        // draws.
        val item = b as NavItem
        // Runs on the handed composer with the caller's changed flags.
        val content: @Composable () -> Unit = {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // a is used as a drawable resource id, and the route doubles as the icon's
                // accessibility description.
                Icon(painterResource(a as Int), contentDescription = item.route)
            }
        }
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
