/*
 * Builds the top-level UI. It creates the NavController, the route in view, the shared states and
 * the five tab items, all remembered across recompositions. It then hands them, with the start and
 * fallback commands, to HomeScreenContent inside a Scaffold. JvmName sets the class name that Java
 * callers see for these top-level members.
 */
@file:JvmName("AppScreens")

package app.navigation

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.model.ItemInfo
import radio.nrca.CellInfoModel

/** The room the bottom bar takes at the foot of its five screens, in dp; they keep it free. */
private const val BOTTOM_BAR_INSET = 96f

/**
 * The app's screens: the navigation graph of every route, in a Scaffold, with the bottom bar of the
 * five main routes. [startCommand] and [monkeyCommand] are the engineer app's start and fallback commands that
 * the home screen runs; [item] goes to the home screen as is. The shared states start with an empty
 * cell (the home screen's selected SIM, which the menu and the cell query read), the confirm
 * dialog closed, and no playback bar.
 */
@Composable
fun launchTarget(startCommand: String, monkeyCommand: String, item: ItemInfo?) {
    val navController = rememberNavController()
    val entry by navController.currentBackStackEntryAsState()
    // Until the back stack has an entry, the route counts as home, which is one of the tabs.
    val currentRoute = entry?.destination?.route ?: "home"
    // These states are typed Any?, so a reader casts them back to the expected type, as
    // CellQueryRoute does with the cell.
    val selectedState = remember { mutableStateOf<Any?>(CellInfoModel()) }
    val flagState = remember { mutableStateOf<Any?>(false) }
    val listState = remember { mutableStateOf<Any?>(null) }
    val items = remember {
        listOf(
            NavItem("home", "nav_home"),
            NavItem("radar", "nav_radar"),
            NavItem("wifi", "nav_wifi"),
            NavItem("menu", "nav_menu"),
            NavItem("settings", "nav_settings"),
        )
    }
    // This is true only when the route in view is one of the five tabs; every other route passes
    // false.
    val showSection = items.any { it.route == currentRoute }
    // HomeScreenContent returns a function, which is called at once with the Scaffold's content
    // padding.
    Scaffold { padding ->
        HomeScreenContent(
            navController, startCommand, monkeyCommand, showSection, item, BOTTOM_BAR_INSET,
            selectedState, flagState, listState, currentRoute, items,
        )(padding)
    }
}
