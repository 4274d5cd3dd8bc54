/*
 * Puts enter and exit transitions, a navigate-options setter and Int offset functions behind one
 * (Any?) -> Any? signature chosen by case id. Transition cases build fresh factories for their
 * offsets: case 0 uses RouteTransitionFactory(26), which returns the full height unchanged, so the
 * screen slides in from below.
 */
package app.navigation

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.navigation.NavOptionsBuilder

// Cases 0-22 build route transitions, 23 configures a navigate call,
// the rest are offset functions (26 keeps the offset, the others negate it).
@Suppress("UNCHECKED_CAST")
internal class RouteTransitionFactory(
    private val caseId: Int,
) : (Any?) -> Any? {
    /**
     * Transition cases ignore the argument; case 23 needs a NavOptionsBuilder and the offset cases
     * need an Int, or the cast throws.
     */
    override fun invoke(value: Any?): Any? =
        when (caseId) {
            0, 6, 8, 11, 13 -> slideInVertically(initialOffsetY = RouteTransitionFactory(26) as (Int) -> Int) + fadeIn()
            1, 7, 9, 12, 14 -> slideOutVertically(targetOffsetY = RouteTransitionFactory(26) as (Int) -> Int) + fadeOut()
            2, 4, 10, 15, 17, 20, 22 -> slideInHorizontally(initialOffsetX = RouteTransitionFactory(26) as (Int) -> Int) + fadeIn()
            3 -> slideOutHorizontally(targetOffsetX = SwitchedFunction(4)) + fadeOut()
            // Case 27 negates the width, so with a 1080-pixel width the screen exits to -1080,
            // leaving to the left.
            5 -> slideOutHorizontally(targetOffsetX = RouteTransitionFactory(27) as (Int) -> Int) + fadeOut()
            16 -> slideOutHorizontally(targetOffsetX = SwitchedFunction(0)) + fadeOut()
            18 -> slideOutHorizontally(targetOffsetX = RouteTransitionFactory(25) as (Int) -> Int) + fadeOut()
            19 -> slideOutHorizontally(targetOffsetX = SwitchedFunction(6)) + fadeOut()
            21 -> slideOutHorizontally(targetOffsetX = SwitchedFunction(5)) + fadeOut()
            // Case 23 makes the navigate call single-top and returns Unit; the value must be a
            // NavOptionsBuilder.
            23 -> {
                (value as NavOptionsBuilder).launchSingleTop = true
                Unit
            }
            24 -> -(value as Int)
            25 -> -(value as Int)
            // Case 26 is the only identity offset, used by every vertical slide and every
            // horizontal slide-in.
            26 -> value as Int
            27 -> -(value as Int)
            28 -> -(value as Int)
            else -> -(value as Int)
        }
}
