// Placeholder until the wifi screen lands.
package app.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.welrelor.networkhelper.viewmodel.wifi.WifiTuningViewModel
import com.welrelor.networkhelper.viewmodel.wifi.WifiViewModel

/** The Wi-Fi screen. */
@Composable
fun SpacedScreen(nav: NavController, bottomInset: Float, wifiViewModel: WifiViewModel?, tuningViewModel: WifiTuningViewModel?) {
    wifiViewModel ?: hiltViewModel<WifiViewModel>()
    Text("wifi")
}
