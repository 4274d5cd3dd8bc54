/*
 * Destination that shows the network menu for the cell info held in stateHolder; its value is read
 * during composition, so a new model recomposes the screen.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.zaltanex.NetworkMenuScreen
import radio.nrca.CellInfoModel

internal class ScreenWithSpacingRoute(
    private val navController: NavController,
    private val spacing: Float,
    private val stateHolder: MutableState<CellInfoModel>
) {
    @Composable
    operator fun invoke(composable: AnimatedContentScope, entry: NavBackStackEntry) {
        NetworkMenuScreen(stateHolder.value, navController, spacing)
    }
}
