package app.iperf.ui

import iperf.IperfClientUiState

import com.welrelor.networkhelper.iperf.client.IperfClientViewModel

import androidx.compose.runtime.MutableState

import androidx.compose.ui.focus.FocusState

/**
 * Returns a focus-change callback. The focus flag is mirrored into focusedState first; field
 * updates run only when the field is not focused.
 */
@Suppress("FunctionName")
internal fun StateSyncHandler(
    caseIndex: Int,
    viewModel: IperfClientViewModel,
    focusedState: MutableState<Boolean>,
    textState: MutableState<String>,
    settings: IperfClientUiState,
) = { fs: FocusState ->
    focusedState.value = fs.isFocused
    if (!fs.isFocused) {
        // Each index maps to one settings field; any index above 9 falls through to
        // updateMss rather than failing.
        when (caseIndex) {
            0 -> updateTos(settings, textState, viewModel)
            1 -> updateLength(settings, textState, viewModel)
            2 -> updateDuration(settings, textState, viewModel)
            3 -> updateParallel(settings, textState, viewModel)
            4 -> updateBindAddress(settings, textState, viewModel)
            5 -> updateExtraArgs(settings, textState, viewModel)
            6 -> updateOmitSeconds(settings, textState, viewModel)
            7 -> updateHost(settings, textState, viewModel)
            8 -> updatePort(settings, textState, viewModel)
            9 -> updateBandwidth(settings, textState, viewModel)
            else -> updateMss(settings, textState, viewModel)
        }
    }
}
