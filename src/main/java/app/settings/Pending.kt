// Placeholder until the settings screen lands.
package app.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController

/** The settings. */
@Composable
fun SettingsScreen(nav: NavHostController, bottomBarPadding: Dp) {
    Text("settings")
}
