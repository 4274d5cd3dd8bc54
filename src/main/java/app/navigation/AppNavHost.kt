/*
 * Builds the app's navigation graph: AppNavHost is a function object that, when handed a
 * NavGraphBuilder, registers sixteen string routes with navigation-compose's composable. Each
 * route gets enter and exit transitions from a TransitionSpec or RouteTransitionFactory instance
 * chosen by an integer, and three routes also set their own pop transitions. Most content lambdas
 * build a screen object from the constructor values and call it with the animated scope and
 * back-stack entry. The three MutableState holders and the NavController are therefore shared by
 * every screen that receives them, and the route strings are the ones RouteNavigation navigates
 * to.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.model.ItemInfo
import radio.nrca.CellInfoModel

/**
 * The constructor values are kept as fields and read again each time a content lambda runs, so
 * every visit to a route sees the same state holders; home is the only route given startCommand,
 * monkeyCommand and bandConfig.
 */
class AppNavHost(
    @JvmField val startCommand: String,
    @JvmField val monkeyCommand: String,
    @JvmField val bandConfig: ItemInfo?,
    @JvmField val bottomInset: Float,
    @JvmField val cellState: MutableState<Any?>,
    @JvmField val bandState: MutableState<Any?>,
    @JvmField val planState: MutableState<Any?>,
    @JvmField val navController: NavController
) : (NavGraphBuilder) -> Unit {

    // Registers every destination of the navigation graph.
    override operator fun invoke(receiver: NavGraphBuilder) {
        val navHost = receiver
        // Each content lambda builds a new screen object on every call and invokes it with this,
        // the AnimatedContentScope receiver, and it, the NavBackStackEntry; home receives all
        // three state holders uncast.
        navHost.composable(
            "home", enterTransition = enter(TransitionSpec(8)), exitTransition = exit(TransitionSpec(23)),
            content = { FormScreenContent(startCommand, monkeyCommand, bandConfig, bottomInset, cellState, bandState, planState)(this, it) }
        )
        navHost.composable(
            "radar", enterTransition = enter(RouteTransitionFactory(10)), exitTransition = exit(RouteTransitionFactory(19)),
            content = { WidthScreenContent(bottomInset)(this, it) }
        )
        navHost.composable(
            "wifi", enterTransition = enter(RouteTransitionFactory(20)), exitTransition = exit(RouteTransitionFactory(21)),
            content = { SizedScreenDispatcher(1, navController, bottomInset)(this, it) }
        )
        // Because of type erasure, the cast to MutableState<CellInfoModel> is not checked at
        // runtime, so the holder must contain a CellInfoModel whenever the menu screen reads it;
        // cell_query takes the same holder uncast.
        navHost.composable(
            "menu", enterTransition = enter(RouteTransitionFactory(22)), exitTransition = exit(TransitionSpec(16)),
            content = { ScreenWithSpacingRoute(navController, bottomInset, cellState as MutableState<CellInfoModel>)(this, it) }
        )
        // The first argument of ScreenDispatcher and SizedScreenDispatcher picks the screen, and
        // each index is used by one route only: ScreenDispatcher 0 to 6 here and below,
        // SizedScreenDispatcher 1 for wifi and 0 for settings.
        navHost.composable(
            "engineer_band_lock", enterTransition = enter(TransitionSpec(17)), exitTransition = exit(TransitionSpec(18)),
            content = { ScreenDispatcher(0, navController)(this, it) }
        )
        navHost.composable(
            "plugin_share", enterTransition = enter(TransitionSpec(19)), exitTransition = exit(TransitionSpec(20)),
            content = { ScreenDispatcher(1, navController)(this, it) }
        )
        navHost.composable(
            "indoor_drive_test", enterTransition = enter(TransitionSpec(21)), exitTransition = exit(TransitionSpec(22)),
            content = { ScreenDispatcher(2, navController)(this, it) }
        )
        navHost.composable(
            "settings", enterTransition = enter(TransitionSpec(24)), exitTransition = exit(TransitionSpec(25)),
            content = { SizedScreenDispatcher(0, navController, bottomInset)(this, it) }
        )
        navHost.composable(
            "cell_query", enterTransition = enter(TransitionSpec(26)), exitTransition = exit(TransitionSpec(27)),
            content = { CellQueryRoute(cellState)(this, it) }
        )
        // Some routes pass their own pop transitions; the others pop with their enter and exit
        // transitions.
        navHost.composable(
            "hotspot", enterTransition = enter(TransitionSpec(28)), exitTransition = exit(TransitionSpec(29)),
            popEnterTransition = enter(RouteTransitionFactory(0)), popExitTransition = exit(RouteTransitionFactory(1)),
            content = StaticScreens.hotspotScreen
        )
        // As with hotspot, the StaticScreens value is read once while the graph is built and
        // passed as the content itself rather than built on each call.
        navHost.composable(
            "iperf_server", enterTransition = enter(RouteTransitionFactory(2)), exitTransition = exit(RouteTransitionFactory(3)),
            content = StaticScreens.iperfServerScreen
        )
        navHost.composable(
            "iperf_client", enterTransition = enter(RouteTransitionFactory(4)), exitTransition = exit(RouteTransitionFactory(5)),
            content = StaticScreens.iperfClientScreen
        )
        navHost.composable(
            "font_settings", enterTransition = enter(RouteTransitionFactory(6)), exitTransition = exit(RouteTransitionFactory(7)),
            popEnterTransition = enter(RouteTransitionFactory(8)), popExitTransition = exit(RouteTransitionFactory(9)),
            content = { ScreenDispatcher(3, navController)(this, it) }
        )
        navHost.composable(
            "import_cell_params", enterTransition = enter(RouteTransitionFactory(11)), exitTransition = exit(RouteTransitionFactory(12)),
            popEnterTransition = enter(RouteTransitionFactory(13)), popExitTransition = exit(RouteTransitionFactory(14)),
            content = { ScreenDispatcher(4, navController)(this, it) }
        )
        navHost.composable(
            "frequency_calculator", enterTransition = enter(RouteTransitionFactory(15)), exitTransition = exit(RouteTransitionFactory(16)),
            content = { ScreenDispatcher(5, navController)(this, it) }
        )
        navHost.composable(
            "ble_scanner", enterTransition = enter(RouteTransitionFactory(17)), exitTransition = exit(RouteTransitionFactory(18)),
            content = { ScreenDispatcher(6, navController)(this, it) }
        )
    }
}

// navigation-compose takes each transition as a function of its AnimatedContentTransitionScope;
// the transition factories are plain functions of one argument.
@Suppress("UNCHECKED_CAST")
private fun enter(factory: (Any?) -> Any?) = factory as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition

/**
 * Same unchecked cast as enter: the factory must take the scope as its one argument and return an
 * ExitTransition, and since the cast is erased, a factory that returns anything else fails only
 * when navigation runs the transition.
 */
@Suppress("UNCHECKED_CAST")
private fun exit(factory: (Any?) -> Any?) = factory as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition
