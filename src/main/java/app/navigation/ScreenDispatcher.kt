/*
 * Picks one destination screen per case id and gives most of them a RouteNavigation built from the
 * controller and a fixed number. Each callback is remembered and keyed on navController, so a new
 * controller produces a new callback.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.zaltanex.BandListScreen
import app.zaltanex.BleScanHelper
import app.zaltanex.BleScanScreen
import app.zaltanex.BleSettingsScreen
import app.zaltanex.PluginShareScreen
import app.callelia.importScreen
import app.fontsize.FontSizeScreen

internal class ScreenDispatcher(
    private val caseId: Int,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(composable: AnimatedContentScope, entry: NavBackStackEntry) {
        // Case 4 passes the controller itself to importScreen; any id outside 0 to 5 falls through
        // to the scan screen with number 0.
        when (caseId) {
            0 -> BleScanHelper.HelperScreen(remember(navController) { RouteNavigation(navController, 1) })
            1 -> PluginShareScreen(remember(navController) { RouteNavigation(navController, 4) }, null)
            2 -> BleSettingsScreen(remember(navController) { RouteNavigation(navController, 3) })
            3 -> FontSizeScreen(remember(navController) { RouteNavigation(navController, 5) })
            4 -> importScreen(navController, null)
            5 -> BandListScreen(remember(navController) { RouteNavigation(navController, 2) })
            else -> BleScanScreen(remember(navController) { RouteNavigation(navController, 0) })
        }
    }
}
