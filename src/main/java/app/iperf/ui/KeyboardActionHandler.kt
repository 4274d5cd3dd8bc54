package app.iperf.ui

import iperf.IperfClientUiState

import com.welrelor.networkhelper.iperf.client.IperfClientViewModel

import androidx.compose.runtime.MutableState

import androidx.compose.foundation.text.KeyboardActionScope

/**
 * Returns a callback that ignores its KeyboardActionScope argument and always runs the update for
 * caseIndex.
 */
@Suppress("FunctionName")
internal fun KeyboardActionHandler(
    settings: IperfClientUiState,
    textState: MutableState<String>,
    viewModel: IperfClientViewModel,
    caseIndex: Int,
) = { _: KeyboardActionScope ->
    commitField(caseIndex, settings, textState, viewModel)
}
