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
        commitField(caseIndex, settings, textState, viewModel)
    }
}
