/*
 * Applies the same single-top option to a navigation's options builder, whatever kind the object
 * was created with.
 */
package navoptions

import androidx.navigation.NavOptionsBuilder

/**
 * The options of the menu's navigate calls (RouteNavigation), one kind a call (14 to 21): each
 * opens its route single-top, so a second tap does not stack a second copy.
 */
class RouteOptions(private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
