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
    enabledState: MutableState<String>,
    viewModel: IperfClientViewModel,
    caseIndex: Int,
) = { _: KeyboardActionScope ->
    when (caseIndex) {
        // This index-to-field table matches StateSyncHandler's; keep both in step when adding or
        // reordering fields.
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
