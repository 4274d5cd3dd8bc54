package app.iperf.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel
import iperf.IperfClientUiState
import iperf.IperfProtocol

/** The click of protocol chip [index] (0 TCP, any other UDP): sets the config's protocol when it changes. */
@Suppress("FunctionName")
internal fun ProtocolSelector(uiState: IperfClientUiState, viewModel: IperfClientViewModel, index: Int): () -> Unit = {
    val protocol = if (index == 0) IperfProtocol.TCP else IperfProtocol.UDP
    if (protocol != uiState.protocol) viewModel.updateConfig { it.copy(protocol = protocol) }
}

/** The TCP chip's label. */
internal val parallelOption: @Composable () -> Unit = { Text("TCP") }

/** The UDP chip's label. */
internal val durationOption: @Composable () -> Unit = { Text("UDP") }
