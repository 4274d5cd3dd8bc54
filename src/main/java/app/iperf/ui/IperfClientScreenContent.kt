/*
 * Lays out the iperf client screen as a sequence of lazy list items, each a section that receives
 * the shared ui state, the view model and the text, error and flag holders it edits. Two
 * conditions shape the list: the protocol adds bandwidth and length fields only for UDP, and the
 * advanced flag adds five more fields. The run actions receive all value holders, while the
 * status, summary and log items read the run state those actions share.
 */
package app.iperf.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.MutableState
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel
import iperf.IperfClientUiState
import iperf.IperfProtocol
import iperf.IperfRunState

/**
 * Items come in a fixed order; with TCP and advanced off there are 12, UDP adds 2, advanced adds 5
 * and a present summary adds 1, so UDP with advanced on and a summary gives 20.
 */
internal fun LazyListScope.IperfClientScreenContent(
    uiState: IperfClientUiState,
    hostState: MutableState<String>,
    viewModel: IperfClientViewModel,
    portState: MutableState<String>,
    hostErrorState: MutableState<String?>,
    portErrorState: MutableState<String?>,
    defaultHost: String,
    hostMenuState: MutableState<Boolean>,
    durationState: MutableState<String>,
    parallelState: MutableState<String>,
    durationErrorState: MutableState<String?>,
    parallelErrorState: MutableState<String?>,
    bandwidthState: MutableState<String>,
    bandwidthErrorState: MutableState<String?>,
    lengthState: MutableState<String>,
    lengthErrorState: MutableState<String?>,
    advancedState: MutableState<Boolean>,
    windowState: MutableState<String>,
    windowErrorState: MutableState<String?>,
    omitState: MutableState<String>,
    omitErrorState: MutableState<String?>,
    tosState: MutableState<String>,
    tosErrorState: MutableState<String?>,
    bindAddressState: MutableState<String>,
    bindAddressErrorState: MutableState<String?>,
    extraArgsState: MutableState<String>,
    extraArgsErrorState: MutableState<String?>,
    runState: MutableState<IperfRunState>,
) {
    item {
        IperfConnectionSection(
            hostState = hostState,
            uiState = uiState,
            viewModel = viewModel,
            portState = portState,
            hostErrorState = hostErrorState,
            portErrorState = portErrorState,
        )
    }

    item {
        // The card and the host menu below get the same hostMenuState, so both see one shared
        // flag.
        HostSummaryCard(defaultHost = defaultHost, hostMenuState = hostMenuState)
    }

    item {
        IperfHostMenu(
            hostMenuState = hostMenuState,
            hostState = hostState,
            uiState = uiState,
            viewModel = viewModel,
        )
    }

    item {
        IperfTransportSection(
            uiState = uiState,
            viewModel = viewModel,
        )
    }

    item {
        IperfOptionsSection(
            durationState = durationState,
            uiState = uiState,
            viewModel = viewModel,
            parallelState = parallelState,
            durationErrorState = durationErrorState,
            parallelErrorState = parallelErrorState,
        )
    }

    item {
        IperfDirectionSection(
            uiState = uiState,
            viewModel = viewModel,
        )
    }

    // The protocol decides whether these items exist when the content is built; the bandwidth and
    // length values stay in their holders while the fields are hidden.
    if (uiState.protocol == IperfProtocol.UDP) {
        item {
            IperfBandwidthField(
                viewModel = viewModel,
                valueState = bandwidthState,
                errorState = bandwidthErrorState,
                uiState = uiState,
            )
        }
        item {
            IperfLengthField(
                viewModel = viewModel,
                valueState = lengthState,
                errorState = lengthErrorState,
                uiState = uiState,
            )
        }
    }

    item { AdvancedOptionsToggle(advancedState = advancedState) }

    // Hidden advanced fields keep their holders, and IperfRunActions below still receives those
    // values whether or not this section is shown.
    if (advancedState.value) {
        item {
            IperfWindowField(
                viewModel = viewModel,
                valueState = windowState,
                errorState = windowErrorState,
                uiState = uiState,
            )
        }
        item {
            IperfOmitField(
                viewModel = viewModel,
                valueState = omitState,
                errorState = omitErrorState,
                uiState = uiState,
            )
        }
        item {
            IperfTosField(
                viewModel = viewModel,
                valueState = tosState,
                errorState = tosErrorState,
                uiState = uiState,
            )
        }
        item {
            IperfBindAddressField(
                viewModel = viewModel,
                valueState = bindAddressState,
                errorState = bindAddressErrorState,
                uiState = uiState,
            )
        }
        item {
            IperfExtraArgsField(
                viewModel = viewModel,
                valueState = extraArgsState,
                errorState = extraArgsErrorState,
                uiState = uiState,
            )
        }
    }

    item {
        // Gets every value holder but none of the error holders, plus runState, which the status,
        // summary and log items below also read.
        IperfRunActions(
            hostState = hostState,
            uiState = uiState,
            viewModel = viewModel,
            portState = portState,
            durationState = durationState,
            parallelState = parallelState,
            windowState = windowState,
            omitState = omitState,
            tosState = tosState,
            bindAddressState = bindAddressState,
            extraArgsState = extraArgsState,
            bandwidthState = bandwidthState,
            lengthState = lengthState,
            runState = runState,
        )
    }

    item { IperfRunStatus(runState = runState) }

    // Read from runState each time the content is built, so the summary card is added only once
    // the run state carries a summary.
    val summary = runState.value.summary
    if (summary != null) {
        item { IperfSummaryCard(summary) }
    }

    item { Divider() }

    item { IperfLogSection(runState = runState) }

    item { IperfFooter() }
}
