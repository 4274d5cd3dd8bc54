package app.iperf.ui

import iperf.IperfClientUiState

import com.welrelor.networkhelper.iperf.client.IperfClientViewModel

import g1.x0_2

import z1.y_2
import z1.z_2

/**
 * Returns a callback that casts its argument to z_2, so any other y_2 subtype throws
 * ClassCastException. The running flag is mirrored first; field updates run only when b() is
 * false.
 */
@Suppress("FunctionName")
internal fun StateSyncHandler(
    caseIndex: Int,
    viewModel: IperfClientViewModel,
    runningState: x0_2<Boolean>,
    enabledState: x0_2<Boolean>,
    settings: IperfClientUiState,
) = { fs: y_2 ->
    fs as z_2
    runningState.value = fs.b()
    if (!fs.b()) {
        // Each index maps to one settings field; any index above 9 falls through to
        // updateOptionalInt rather than failing.
        when (caseIndex) {
            0 -> updateTos(settings, enabledState, viewModel)
            1 -> updateInterval(settings, enabledState, viewModel)
            2 -> updateParallelStreams(settings, enabledState, viewModel)
            3 -> updateWindowSize(settings, enabledState, viewModel)
            4 -> updateDescription(settings, enabledState, viewModel)
            5 -> updateExtraArgs(settings, enabledState, viewModel)
            6 -> updateOmitSeconds(settings, enabledState, viewModel)
            7 -> updateHost(settings, enabledState, viewModel)
            8 -> updatePort(settings, enabledState, viewModel)
            9 -> updateLabel(settings, enabledState, viewModel)
            else -> updateOptionalInt(settings, enabledState, viewModel)
        }
    }
}
