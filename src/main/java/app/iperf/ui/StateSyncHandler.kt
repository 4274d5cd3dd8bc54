package app.iperf.ui

import iperf.IperfClientUiState

import com.welrelor.networkhelper.iperf.client.IperfClientViewModel

import androidx.compose.runtime.MutableState

import androidx.compose.ui.focus.FocusState

/**
 * Returns a focus-change callback. The focus flag is mirrored into runningState first; field
 * updates run only when the field is not focused.
 */
@Suppress("FunctionName")
internal fun StateSyncHandler(
    caseIndex: Int,
    viewModel: IperfClientViewModel,
    runningState: MutableState<Boolean>,
    enabledState: MutableState<String>,
    settings: IperfClientUiState,
) = { fs: FocusState ->
    runningState.value = fs.isFocused
    if (!fs.isFocused) {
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
