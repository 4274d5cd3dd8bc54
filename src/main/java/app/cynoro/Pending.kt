// Placeholder until the radar screen lands.
package app.cynoro

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welrelor.networkhelper.viewmodel.signalradar.CynoRoViewModel

/** The signal-radar screen. */
@Composable
fun CynoRoScreen(modifier: Modifier, bottomInset: Float, viewModel: CynoRoViewModel = viewModel()) {
    Text("radar", modifier)
}
