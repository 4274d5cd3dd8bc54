/*
 * Turns a numeric kind into a Compose enter or exit transition for navigation routes, pairing a
 * horizontal or vertical slide with a fade. The slide offsets come from RouteTransitionFactory and
 * SwitchedFunction instances used as (Int) -> Int functions, so changing the number a kind passes
 * changes its offset.
 */
package app.navigation

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically

/**
 * The enter and exit transitions of the routes that AppNavHost names by kind: 8 is the home
 * route's enter (from the left), 16 to 29 the ones that R8 had merged into f0.m_2 under the same
 * numbers. The offset functions are RouteTransitionFactory's (26 keeps the offset, the others
 * negate it) and SwitchedFunction's.
 */
@Suppress("UNCHECKED_CAST")
internal class TransitionSpec(private val kind: Int) : (Any?) -> Any? {
    /**
     * The scope argument is never read. The result depends only on kind, is built fresh on each
     * call and is typed as Any?.
     */
    override fun invoke(scope: Any?): Any? =
        when (kind) {
            8 -> slideInHorizontally(initialOffsetX = RouteTransitionFactory(24) as (Int) -> Int) + fadeIn()
            16 -> slideOutHorizontally(targetOffsetX = RouteTransitionFactory(29) as (Int) -> Int) + fadeOut()
            // Five enter kinds share one transition, so changing it changes all five.
            17, 19, 21, 24, 26 -> slideInHorizontally(initialOffsetX = RouteTransitionFactory(26) as (Int) -> Int) + fadeIn()
            18 -> slideOutHorizontally(targetOffsetX = SwitchedFunction(2)) + fadeOut()
            20 -> slideOutHorizontally(targetOffsetX = SwitchedFunction(7)) + fadeOut()
            22 -> slideOutHorizontally(targetOffsetX = RouteTransitionFactory(28) as (Int) -> Int) + fadeOut()
            23 -> slideOutHorizontally(targetOffsetX = SwitchedFunction(1)) + fadeOut()
            25 -> slideOutHorizontally(targetOffsetX = RouteTransitionFactory(24) as (Int) -> Int) + fadeOut()
            27 -> slideOutHorizontally(targetOffsetX = SwitchedFunction(3)) + fadeOut()
            // 28 is the only vertical enter. Any kind not listed above, such as 0 or 29, falls
            // through to the vertical exit.
            28 -> slideInVertically(initialOffsetY = RouteTransitionFactory(26) as (Int) -> Int) + fadeIn()
            else -> slideOutVertically(targetOffsetY = RouteTransitionFactory(26) as (Int) -> Int) + fadeOut()
        }
}
