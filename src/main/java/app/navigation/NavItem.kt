package app.navigation

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

/** One tab of the bottom bar: the route it opens and the name of its drawable. */
class NavItem(val route: String, val iconName: String)

/**
 * The bottom bar's row (the kind 0 that R8 had merged into ScreenContent): one item a tab, selected
 * while its route is [currentRoute]; a tap opens the tab's route single-top. Icons are drawables
 * looked up by name, with the route as their description.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun NavItemBar(items: List<*>, currentRoute: String, navController: NavController) {
    NavigationBar(containerColor = Color.Transparent, tonalElevation = 0.dp) {
        val context = LocalContext.current
        for (navItem in items) {
            val item = navItem as NavItem
            val icon = remember(item.iconName) { context.resources.getIdentifier(item.iconName, "drawable", context.packageName) }
            NavigationBarItem(
                selected = currentRoute == item.route,
                onClick = { navController.navigate(item.route, RouteTransitionFactory(23) as NavOptionsBuilder.() -> Unit) },
                icon = { Icon(painterResource(icon), contentDescription = item.route) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = MaterialTheme.colorScheme.primary,
                    selectedTextColor = MaterialTheme.colorScheme.primary,
                    indicatorColor = Color.Transparent,
                    unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
                ),
            )
        }
    }
}
