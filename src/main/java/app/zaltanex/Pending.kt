// Placeholder until the menu, frequency_calculator and ble_scanner screens land.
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

/** The frequency calculator. */
@Composable
fun BandListScreen(onBack: () -> Unit) {
    Text("frequency_calculator")
}

/** The BLE scanner. */
@Composable
fun BleScanScreen(onBack: () -> Unit) {
    Text("ble_scanner")
}
