package app.iperf.ui

import com.welrelor.networkhelper.iperf.client.IperfClientViewModel
import iperf.IperfClientUiState
import iperf.IperfProtocol

/** The click of protocol chip [index] (0 TCP, any other UDP): sets the config's protocol when it changes. */
@Suppress("FunctionName")
internal fun ProtocolSelector(uiState: IperfClientUiState, viewModel: IperfClientViewModel, index: Int): () -> Unit = {
    val protocol = if (index == 0) IperfProtocol.TCP else IperfProtocol.UDP
    if (protocol != uiState.protocol) viewModel.updateConfig { it.copy(protocol = protocol) }
}

/** The TCP chip's label (ScreenContentLambda case 12). */
internal val tcpOption = iperfLabel(12)

/** The UDP chip's label (ScreenContentLambda case 13). */
internal val udpOption = iperfLabel(13)
