/*
 * Runs a stored click handler chosen by an integer kind, and casts its two untyped slots only
 * inside the branch that uses them. Kind 15 navigates the held NavController to the held item's
 * route with the options built by RouteTransitionFactory(23).
 */
package actions

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.navigation.NavItem
import app.navigation.RouteTransitionFactory

/**
 * The click handlers R8 merged into one class, chosen by [kind]; kind 15 is a bottom bar item's: it opens the
 * item's route ([second]) on the NavController ([first]) as RouteTransitionFactory 23 says (single top).
 */
class ClickAction(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Unit {
    /**
     * The casts are unchecked, so a kind paired with slots of the wrong types fails with
     * ClassCastException when clicked, not when constructed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Any other kind makes the click do nothing.
        if (kind == 15) {
            (first as NavController).navigate((second as NavItem).route, RouteTransitionFactory(23) as NavOptionsBuilder.() -> Unit)
        }
    }
}
