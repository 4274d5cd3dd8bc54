/*
 * Chooses between the settings screen and the spaced screen by case id and passes the same size
 * value to whichever one is shown.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.screens.SpacedScreen
import app.settings.SettingsScreen

internal class SizedScreenDispatcher(
    private val caseId: Int,
    private val navController: NavController,
    private val size: Float,
) {
    @Composable
    operator fun invoke(composable: AnimatedContentScope, entry: NavBackStackEntry) {
        when (caseId) {
            // Case 0 casts the controller to NavHostController, which throws for any other
            // controller type, and converts size to dp; every other id passes size as a raw Float.
            0 -> SettingsScreen(navController as NavHostController, size.dp)
            else -> SpacedScreen(navController, size, null, null)
        }
    }
}
