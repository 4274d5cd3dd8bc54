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
    when (caseIndex) {
        // This index-to-field table matches StateSyncHandler's; keep both in step when adding or
        // reordering fields.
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
