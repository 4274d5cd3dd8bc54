// Placeholder until the hotspot screen lands.
package app.hotspot2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welrelor.networkhelper.hotspot.HotspotViewModel

/** The hotspot. */
@Composable
fun HotspotScreen(model: HotspotViewModel = viewModel()) {
    Text("hotspot")
}
