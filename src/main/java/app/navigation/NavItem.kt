/*
 * Describes the bottom-bar tabs and draws their bar. NavItemBar builds the row content from the
 * items, the current route and the controller, then places it in a NavigationBar with no container
 * color and no elevation.
 */
package app.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/** One tab of the bottom bar: the route it opens and the name of its drawable. */
class NavItem(val route: String, val iconName: String)

/** The bottom bar's row: ScreenContent kind 0 lays out its items in a transparent NavigationBar. */
@Suppress("UNCHECKED_CAST")
@Composable
fun NavItemBar(items: List<*>, currentRoute: String, navController: NavController) {
    /**
     * The content is keyed on all three inputs, so changing the route rebuilds it with the new
     * route, while other recompositions reuse it.
     */
    val content = remember(items, currentRoute, navController) { ScreenContent(items, currentRoute, navController, 0) }
    /**
     * ScreenContent's result is cast to the RowScope content type that NavigationBar expects; a
     * result of another type fails here.
     */
    NavigationBar(containerColor = Color.Transparent, tonalElevation = 0.dp, content = content as @Composable RowScope.() -> Unit)
}
