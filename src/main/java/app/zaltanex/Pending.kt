// Placeholder until the menu, engineer_band_lock, plugin_share, indoor_drive_test,
// frequency_calculator and ble_scanner screens land.
package app.zaltanex

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.welrelor.networkhelper.viewmodel.menu.PluginShareViewModel
import radio.nrca.CellInfoModel

/** The network menu. */
@Composable
fun NetworkMenuScreen(cell: CellInfoModel, nav: NavController, bottomInset: Float) {
    Text("menu")
}

/** The engineer band lock's screen and the home screen's confirm dialog. */
object BleScanHelper {
    @Composable
    fun HelperScreen(onBack: () -> Unit) {
        Text("engineer_band_lock")
    }

    @Composable
    fun ConfirmDialog(show: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
        if (show) Text("confirm")
    }
}

/** The plugin share. */
@Composable
fun PluginShareScreen(onBack: () -> Unit, viewModel: PluginShareViewModel? = null) {
    viewModel ?: hiltViewModel<PluginShareViewModel>()
    Text("plugin_share")
}

/** The indoor drive test. */
@Composable
fun BleSettingsScreen(onBack: () -> Unit) {
    Text("indoor_drive_test")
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
