/*
 * Lays out the iperf client's sections: the connection and option rows of text fields, the host
 * card and gateway menu, the transport and direction items, the Start and Stop buttons, the live
 * status and speed card, the summary, the log and the footer. The caller owns every field's text
 * as a MutableState<String>, and typing changes only that state. A value reaches the view model's
 * config only when a handler commits it by code, on IME Done or on a focus change, or when Start
 * commits every field at once. One shared runState decides which of Start and Stop is enabled, and
 * it also feeds the status line, the speed card and the log.
 */
package app.iperf.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel
import iperf.GatewayInfo
import iperf.IperfClientUiState
import iperf.IperfRunState
import iperf.SpeedCardContent

/*
 * The sections of the iperf client list that IperfClientScreenContent lays out. The text fields are
 * IperfOptionsItem's rows; each "error" state a section gets is its field's focus flag.
 */

/** The host and port row (codes 7 and 8). */
@Composable
internal fun LazyItemScope.IperfConnectionSection(
    hostState: MutableState<String>,
    uiState: IperfClientUiState,
    viewModel: IperfClientViewModel,
    portState: MutableState<String>,
    hostErrorState: MutableState<String?>,
    portErrorState: MutableState<String?>,
) {
    // Host and port share one row with a 10 dp gap. Weights 3 and 1 give the host three quarters
    // of the width left after the gap: on 330 dp the host gets 240 and the port 80.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // The host commits by code 7 through updateHost, so on Done or focus loss the trimmed text
        // becomes the config's host. The Uri keyboard only changes which keys the IME offers and
        // does not check the text.
        PanelField(Modifier.weight(3f), hostState, hostErrorState, 11, KeyboardType.Uri, 7, uiState, viewModel)
        // The port commits by code 8, which is not optional. A blank or non-numeric port puts the
        // port in force back into the field instead of clearing it.
        PanelField(Modifier.weight(1f), portState, portErrorState, 23, KeyboardType.Number, 8, uiState, viewModel)
    }
}

/** The test length and parallel streams row (codes 2 and 3). */
@Composable
internal fun LazyItemScope.IperfOptionsSection(
    durationState: MutableState<String>,
    uiState: IperfClientUiState,
    viewModel: IperfClientViewModel,
    parallelState: MutableState<String>,
    durationErrorState: MutableState<String?>,
    parallelErrorState: MutableState<String?>,
) {
    // Duration and parallel split the row evenly, each taking half of the width left after the 10
    // dp gap.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Duration commits by code 2. A blank field is passed on as null and reaches ConfigCopier,
        // which sets the default back.
        PanelField(Modifier.weight(1f), durationState, durationErrorState, 14, KeyboardType.Number, 2, uiState, viewModel)
        // Parallel commits by code 3 and treats a blank field the same way as duration. Text such
        // as 2.5 is not a whole number, so it restores the count in force.
        PanelField(Modifier.weight(1f), parallelState, parallelErrorState, 15, KeyboardType.Number, 3, uiState, viewModel)
    }
}

/** One field of the two rows above, committed by code as IperfOptionsItem's are; its label is ScreenContentLambda case [label]. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun PanelField(
    modifier: Modifier,
    text: MutableState<String>,
    focused: MutableState<String?>,
    label: Int,
    keyboard: KeyboardType,
    code: Int,
    uiState: IperfClientUiState,
    viewModel: IperfClientViewModel,
) {
    // Typing only writes the text state, and the config changes when the focus handler or Done
    // commits by code. A value typed into a field that never loses focus stays local until Start
    // commits it. remember(label) keeps one label lambda across recompositions and builds a new
    // one only when label changes.
    OutlinedTextField(
        value = text.value,
        onValueChange = { text.value = it },
        modifier = modifier.onFocusChanged(StateSyncHandler(code, viewModel, focused as MutableState<Boolean>, text, uiState)),
        label = remember(label) { iperfLabel(label) },
        keyboardOptions = KeyboardOptions(keyboardType = keyboard, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = KeyboardActionHandler(uiState, text, viewModel, code)),
        singleLine = true,
    )
}

/** The host in force and the button that opens or closes the host menu. */
@Composable
internal fun HostSummaryCard(defaultHost: String, hostMenuState: MutableState<Boolean>) {
    // The host text takes the free space through weight(1f), so the button keeps its natural size
    // at the right end of the card.
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // A blank host, including one made only of spaces, is shown as a dash instead of an
            // empty line.
            Text(defaultHost.ifBlank { "-" }, Modifier.weight(1f).padding(12.dp))
            // Each click flips the shared flag, and IperfHostMenu reads that flag to show or drop
            // the gateway button.
            TextButton(onClick = { hostMenuState.value = !hostMenuState.value }) { Text(stringResource(R.string.iperf_hosts)) }
        }
    }
}

/** While the host menu is open: the button that takes the Wi-Fi gateway as the host (IperfOptionsItem row 0). */
@Composable
internal fun LazyItemScope.IperfHostMenu(
    hostMenuState: MutableState<Boolean>,
    hostState: MutableState<String>,
    uiState: IperfClientUiState,
    viewModel: IperfClientViewModel,
) {
    // While the menu is closed nothing below runs, so no gateway observer is started. Closing the
    // menu takes produceState out of the composition, which cancels its coroutine.
    if (!hostMenuState.value) return
    val context = LocalContext.current
    // The value starts as not on Wi-Fi with no addresses until the observer publishes. The
    // observer is handed the producer scope to push gateway updates into.
    val gateway by produceState(GatewayInfo(false, null, null)) { ConnectivityObserver(context).observeGateway(this) }
    // IperfOptionsItem takes a MutableState, so the produced value is mirrored into one state that
    // is remembered across recompositions instead of a new state each time.
    val gatewayState = remember { mutableStateOf(gateway) }
    // The value is copied on every recomposition, so a click reads the latest gateway, and it can
    // fill the host only when that gateway is on Wi-Fi.
    gatewayState.value = gateway
    // Row 0 is the gateway button. ActionRunnerLambda describes that click: it writes the gateway
    // address into hostState and commits it, preferring IPv4.
    IperfOptionsItem(0, gatewayState, hostState, uiState, viewModel)
}

/** The TCP / UDP chips. */
@Composable
internal fun LazyItemScope.IperfTransportSection(uiState: IperfClientUiState, viewModel: IperfClientViewModel) =
    IperfProtocolItem(uiState, viewModel, 0)

/** The reverse switch. */
@Composable
internal fun LazyItemScope.IperfDirectionSection(uiState: IperfClientUiState, viewModel: IperfClientViewModel) =
    IperfProtocolItem(uiState, viewModel, 1)

/** UDP target bitrate (row 1, code 9). */
@Composable
internal fun LazyItemScope.IperfBandwidthField(
    viewModel: IperfClientViewModel, valueState: MutableState<String>, errorState: MutableState<String?>, uiState: IperfClientUiState,
) = IperfOptionsItem(1, valueState, errorState, uiState, viewModel)

/** UDP buffer length (row 2, code 1). */
@Composable
internal fun LazyItemScope.IperfLengthField(
    viewModel: IperfClientViewModel, valueState: MutableState<String>, errorState: MutableState<String?>, uiState: IperfClientUiState,
) = IperfOptionsItem(2, valueState, errorState, uiState, viewModel)

/** The segment-size row of the advanced options (row 4, code 10: the TCP MSS). */
@Composable
internal fun LazyItemScope.IperfWindowField(
    viewModel: IperfClientViewModel, valueState: MutableState<String>, errorState: MutableState<String?>, uiState: IperfClientUiState,
) = IperfOptionsItem(4, valueState, errorState, uiState, viewModel)

/** Seconds omitted at the start (row 3, code 6). */
@Composable
internal fun LazyItemScope.IperfOmitField(
    viewModel: IperfClientViewModel, valueState: MutableState<String>, errorState: MutableState<String?>, uiState: IperfClientUiState,
) = IperfOptionsItem(3, valueState, errorState, uiState, viewModel)

/** IP TOS (row 5, code 0). */
@Composable
internal fun LazyItemScope.IperfTosField(
    viewModel: IperfClientViewModel, valueState: MutableState<String>, errorState: MutableState<String?>, uiState: IperfClientUiState,
) = IperfOptionsItem(5, valueState, errorState, uiState, viewModel)

/** Bind address (row 6, code 4). */
@Composable
internal fun LazyItemScope.IperfBindAddressField(
    viewModel: IperfClientViewModel, valueState: MutableState<String>, errorState: MutableState<String?>, uiState: IperfClientUiState,
) = IperfOptionsItem(6, valueState, errorState, uiState, viewModel)

/** Further iperf3 options (row 7, code 5). */
@Composable
internal fun LazyItemScope.IperfExtraArgsField(
    viewModel: IperfClientViewModel, valueState: MutableState<String>, errorState: MutableState<String?>, uiState: IperfClientUiState,
) = IperfOptionsItem(7, valueState, errorState, uiState, viewModel)

/** The switch that shows or hides the advanced fields. */
@Composable
internal fun AdvancedOptionsToggle(advancedState: MutableState<Boolean>) {
    // The switch, the 10 dp gap and the label sit centred on one line. Only the switch toggles the
    // flag; the label text does not react to taps.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The switch writes its new checked value into advancedState, so anything reading that
        // state shows or hides the advanced fields.
        Switch(checked = advancedState.value, onCheckedChange = { advancedState.value = it })
        Spacer(Modifier.width(10.dp))
        Text(stringResource(R.string.iperf_advanced))
    }
}

/**
 * Start and stop. Start first commits the text of every field, a field that still has focus included,
 * so the run takes what the form shows; then it starts the test.
 */
@Composable
internal fun IperfRunActions(
    hostState: MutableState<String>,
    uiState: IperfClientUiState,
    viewModel: IperfClientViewModel,
    portState: MutableState<String>,
    durationState: MutableState<String>,
    parallelState: MutableState<String>,
    windowState: MutableState<String>,
    omitState: MutableState<String>,
    tosState: MutableState<String>,
    bindAddressState: MutableState<String>,
    extraArgsState: MutableState<String>,
    bandwidthState: MutableState<String>,
    lengthState: MutableState<String>,
    runState: MutableState<IperfRunState>,
) {
    // Start and Stop depend only on this flag, so exactly one of them is enabled at any time. A
    // change to runState recomposes the row and swaps them.
    val running = runState.value.running
    // The Row has no fill modifier, and each button's weight(1f) splits the Row's measured width
    // evenly between the two buttons.
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Every field is committed in this fixed order before start(), so the run uses what the
        // form shows, including text in a field that still has focus. A rejected number reverts
        // its field and leaves the config's previous value in place. uiState here is the snapshot
        // from this composition, and each commit reads it only for the value to put back.
        Button(
            onClick = {
                updateHost(uiState, hostState, viewModel)
                updatePort(uiState, portState, viewModel)
                updateDuration(uiState, durationState, viewModel)
                updateParallel(uiState, parallelState, viewModel)
                updateMss(uiState, windowState, viewModel)
                updateOmitSeconds(uiState, omitState, viewModel)
                updateTos(uiState, tosState, viewModel)
                updateBindAddress(uiState, bindAddressState, viewModel)
                updateExtraArgs(uiState, extraArgsState, viewModel)
                updateBandwidth(uiState, bandwidthState, viewModel)
                updateLength(uiState, lengthState, viewModel)
                viewModel.start()
            },
            modifier = Modifier.weight(1f),
            enabled = !running,
        ) { Text(stringResource(R.string.iperf_start)) }
        // Stop is passed as a method reference and can be pressed only while a run is in progress.
        OutlinedButton(onClick = viewModel::stop, modifier = Modifier.weight(1f), enabled = running) {
            Text(stringResource(R.string.iperf_stop))
        }
    }
}

/** While a test runs, its progress; once a run has interval points, the speed card. */
@Composable
internal fun IperfRunStatus(runState: MutableState<IperfRunState>) {
    // The run state is read once, so the progress, the points and the summary below all come from
    // the same snapshot.
    val run = runState.value
    val progress = run.progress
    // The progress line needs both a running test and a progress value. A finished run that still
    // holds a progress object shows no progress line.
    if (run.running && progress != null) {
        Text(stringResource(R.string.iperf_progress, progress.elapsedSec, progress.durationSec))
    }
    // With no interval points there is nothing to chart, so no card appears even when a summary
    // exists.
    if (run.points.isEmpty()) return
    val summary = run.summary
    // The flag is remembered with no key, so it starts false and keeps its value across
    // recompositions while new points arrive.
    val unit = remember { mutableStateOf(false) }
    // iperf3's report gives no packet count to the summary
    val content = SpeedCardContent(
        bytesOf(summary?.senderMbps, summary?.seconds), bytesOf(summary?.receiverMbps, summary?.seconds), 0L,
        System.currentTimeMillis(), (summary?.receiverMbps ?: run.points.last().mbps).toFloat(),
        ArrayList(run.points.map { it.mbps.toFloat() }), run.points, MaterialTheme.typography.titleMedium,
        MaterialTheme.typography.headlineSmall, unit, runState,
    )
    // Each direction's byte total is its rate times the summary's seconds: 100 Mbps over 10 s
    // gives 100e6 / 8 × 10 = 125,000,000 bytes, and a missing summary gives 0. The headline speed
    // is the receiver rate, or the last point's rate until a summary exists. The chart gets every
    // point's rate as a Float.
    Card(Modifier.fillMaxWidth(), content = content)
}

/** Bytes moved at [mbps] megabits a second over [seconds]. */
private fun bytesOf(mbps: Double?, seconds: Double?): Long = if (mbps == null || seconds == null) 0L else (mbps * 1e6 / 8 * seconds).toLong()

/** The finished run's result. */
@Composable
internal fun IperfSummaryCard(summary: app.iperf.ui.IperfSummary) = ResultCardContent(summary)

/** The run's output. */
@Composable
internal fun IperfLogSection(runState: MutableState<IperfRunState>) {
    // The whole log is shown as one small text and is redrawn whenever runState changes.
    Text(runState.value.log, style = MaterialTheme.typography.labelSmall)
}

/** Room below the last item. */
@Composable
internal fun IperfFooter() = Spacer(Modifier.height(24.dp))
