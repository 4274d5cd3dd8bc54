// Placeholder until the menu screen lands.
package app.zaltanex

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import radio.nrca.CellInfoModel

/** The network menu. */
@Composable
fun NetworkMenuScreen(cell: CellInfoModel, nav: NavController, bottomInset: Float) {
    Text("menu")
}
