package app.playback

import android.content.Context
import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.band.ZaltaNexState
import app.quarilor.renderMultiSimPanel
import app.settings.AppSettings
import app.signal.SignalInfo
import app.state.HomeUiState
import app.zaltanex.launchApp
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.model.network.GlobalQosEvent
import com.welrelor.networkhelper.model.network.QosData
import java.text.SimpleDateFormat
import java.util.Date
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import radio.nrca.CellInfoModel

/** The home log's sample that a playback shows, as the home screen's cards read it. */
typealias QosSnapshot = HomeLogSample

internal val QosSnapshot.timestamp: Long get() = ts
internal val QosSnapshot.metrics: Map<*, *> get() = qosBySubId
internal val QosSnapshot.event: GlobalQosEvent? get() = globalEvent
/** The sample's place in the recording, from 0. */
internal val QosSnapshot.level: Int get() = playbackIndex
/** The recording's size. */
internal val QosSnapshot.score: Int get() = playbackSession

/**
 * Counts taps on the title that follow each other within a second ([count], [lastTap]); the fifth
 * opens the developer login ([shown]).
 */
internal fun onTitleTapped(count: MutableState<Int>, lastTap: MutableState<Long>, shown: MutableState<Boolean>) {
    val now = SystemClock.elapsedRealtime()
    count.value = if (now - lastTap.value <= 1000) count.value + 1 else 1
    lastTap.value = now
    if (count.value >= 5) {
        count.value = 0
        shown.value = true
    }
}

/**
 * The signal panel per SIM, with the buttons that start the engineering app ([onAction]) and the
 * band lock ([onRetry]). The shown SIM's cell goes to [bandState] (named from [operatorMap]) and its
 * band to [onBandSelected]; the live panels go to [mapState] and [loadingState] tells whether any
 * is known. A played-back sample ([headerVisible])
 * shows in place of the live panels; the band line opens the signal details ([confirmVisible]).
 */
@Composable
internal fun HomeSectionContent(
    onBandSelected: (String) -> Unit,
    onRetry: () -> Unit,
    onAction: () -> Unit,
    operatorMap: Map<String, String>,
    uiState: HomeUiState,
    loadingState: MutableState<Boolean>,
    bandState: MutableState<SignalInfo>,
    confirmVisible: MutableState<Boolean>,
    headerVisible: MutableState<QosSnapshot?>,
    mapState: MutableState<Map<Int, CellInfoModel>>,
) {
    val selectedIndex = remember { mutableIntStateOf(0) }
    @Suppress("UNCHECKED_CAST")
    val sample = headerVisible.value?.panelBySubId as Map<Int, CellInfoModel>?
    renderMultiSimPanel(
        selectedSubIndex = selectedIndex.intValue,
        onSelectedIndexChange = { selectedIndex.intValue = it },
        onCurrentState = {
            bandState.value = SignalInfo(it, operatorMap[it.operator] ?: it.operator)
            onBandSelected(it.band)
        },
        onShowBandHelp = { confirmVisible.value = true },
        onRefreshClick = null,
        onSettingsClick = null,
        onCellStatesLoaded = { states, _ ->
            if (sample == null) mapState.value = states
            loadingState.value = states.isNotEmpty()
        },
        collectedUiState = sample,
        loadingStates = sample?.keys?.toList(),
        pagerStart = null,
        pagerEnd = null,
        isInitialized = !uiState.settings.hideHomeTopBar,
    )
    Spacer(Modifier.height(10.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = onAction) { Text(stringResource(R.string.home_launch_engineer)) }
        OutlinedButton(onClick = onRetry) { Text(stringResource(R.string.home_band_lock)) }
    }
}

/**
 * The shown SIM's signal ([showDetails]: its metric bars, BandInfoCard) and, while a sample plays
 * ([timestamp]), its place ([level] of [score]) and time ([showHistory]).
 */
@Composable
internal fun SignalOverview(
    signalInfo: SignalInfo,
    modifier: Modifier,
    showDetails: Boolean,
    showHistory: Boolean,
    timestamp: Long?,
    level: Int?,
    score: Int?,
) {
    Card(modifier = modifier) {
        if (showDetails) signalCardContent(signalInfo)(this)
        if (showHistory && timestamp != null && level != null && score != null) {
            Text(
                "${level + 1}/$score  " + SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(timestamp)),
                modifier = Modifier.padding(12.dp),
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * The engineering panel while [visible]: the shown cell's band ([state]); a tap on it opens the
 * signal details ([onShowDetail]). The band lock ([onRetry]) and launch ([onRefresh]) buttons stand
 * in the signal card; [onDismiss] has no control here.
 */
@Composable
internal fun ZaltaNexPanel(
    visible: Boolean,
    state: ZaltaNexState,
    onRetry: () -> Unit,
    onRefresh: () -> Unit,
    onShowDetail: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier?,
) {
    if (!visible) return
    Text(state.bandLabel, modifier = (modifier ?: Modifier).clickable(onClick = onShowDetail), style = MaterialTheme.typography.titleSmall)
}

/**
 * The home log: "Record" samples the live [panels], the shown SIM's ([signalInfo]) QoS values [qos]
 * and the last QoS [event] once a second until "Stop", which saves them to home_log_recording.json in
 * the app's files; "Play back" loads it (HomeLogLoader) and shows one entry a second as
 * [onSnapshot]'s sample, with the playback bar ([onPlayback], PlaybackStatusSync).
 */
@Composable
internal fun CellDetailsSection(
    signalInfo: SignalInfo,
    panels: Map<Int, CellInfoModel>,
    qos: Map<String, String>,
    event: GlobalQosEvent?,
    onSnapshot: (QosSnapshot?) -> Unit,
    onPlayback: (HomePlaybackBarState?) -> Unit,
    modifier: Modifier,
) {
    val entries = remember { mutableStateListOf<HomeLogEntry>() }
    val recording = remember { mutableStateOf(false) }
    val playing = remember { mutableStateOf(false) }
    val paused = remember { mutableStateOf(false) }
    val sampleShown = remember { mutableStateOf(false) }
    val playbackIndex = remember { mutableIntStateOf(0) }
    val refreshCounter = remember { mutableIntStateOf(0) }
    val livePanels by rememberUpdatedState(panels)
    val liveSubId by rememberUpdatedState(signalInfo.cell.subId)
    val liveQos by rememberUpdatedState(qos)
    val liveEvent by rememberUpdatedState(event)

    LaunchedEffect(recording.value) {
        while (recording.value) {
            val now = System.currentTimeMillis()
            val qosBySubId = if (liveQos.isEmpty()) emptyMap() else mapOf(liveSubId to QosData(now, liveQos))
            if (livePanels.isNotEmpty()) entries.add(HomeLogEntry(now, livePanels, qosBySubId, liveEvent))
            delay(1000)
        }
    }
    LaunchedEffect(playing.value, playbackIndex.intValue, paused.value, refreshCounter.intValue, entries.size) {
        PlaybackStatusSync(entries, onPlayback, playing, playbackIndex, paused, refreshCounter, { sampleShown.value = it }).run(this)
        // An unpaused playback moves on one entry a second and stops at the last one.
        if (playing.value && !paused.value && playbackIndex.intValue < entries.lastIndex) {
            delay(1000)
            playbackIndex.intValue = playbackIndex.intValue + 1
        }
    }
    val entry = if (playing.value && sampleShown.value) entries.getOrNull(playbackIndex.intValue) else null
    val sample = entry?.let { HomeLogSample(it.timestamp, it.panelBySubId, it.qosBySubId, it.globalEvent, playbackIndex.intValue, entries.size) }
    LaunchedEffect(sample) { onSnapshot(sample) }
    HomeLogCard(entries, recording, playing, paused, playbackIndex, refreshCounter, sampleShown, entry, modifier)
}

/**
 * The home log: records the panels once a second, saves the recording (home_log_recording.json)
 * when it stops, and loads it for playback; [sample] is the entry a playback shows.
 */
@Composable
private fun HomeLogCard(
    entries: SnapshotStateList<HomeLogEntry>,
    recording: MutableState<Boolean>,
    playing: MutableState<Boolean>,
    paused: MutableState<Boolean>,
    playbackIndex: MutableIntState,
    refreshCounter: MutableIntState,
    sampleShown: MutableState<Boolean>,
    sample: HomeLogEntry?,
    modifier: Modifier,
) {
    val context = LocalContext.current
    Card(modifier = modifier) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Column {
                    Text(stringResource(R.string.home_log_title))
                    Text(
                        stringResource(R.string.home_log_sample_summary, entries.size, entries.lastOrNull()?.panelBySubId?.size ?: 0),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Recording wins over playback when both are set.
                Text(
                    stringResource(
                        if (recording.value) R.string.home_log_state_recording
                        else if (playing.value) R.string.home_log_state_playback
                        else R.string.home_log_state_ready,
                    ),
                    color = MaterialTheme.colorScheme.primary,
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                OutlinedButton(
                    onClick = {
                        if (recording.value) {
                            recording.value = false
                            File(context.filesDir, "home_log_recording.json").writeText(homeLogEntriesJson(entries).toString())
                        } else {
                            entries.clear()
                            recording.value = true
                        }
                    },
                    enabled = !playing.value,
                ) { Text(stringResource(if (recording.value) R.string.home_log_stop else R.string.home_log_record)) }
                OutlinedButton(
                    onClick = HomeLogLoader(context, entries, refreshCounter, playbackIndex, playing, sampleShown)::load,
                    enabled = !recording.value && !playing.value,
                ) { Text(stringResource(R.string.home_log_load)) }
            }
            if (sample != null) {
                val cells = sample.panelBySubId.values.sortedBy { it.slotIndex }
                val renderer = SubListRenderer(cells)
                Text(
                    stringResource(R.string.home_log_current_sample, cells.joinToString("  ") { renderer.render(it) }),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/** The launch log's dialog: closing it drops the shown detail ([showBand]). */
@Composable
internal fun BandDialogConfirmButton(showBand: MutableState<String?>) {
    TextButton(onClick = { showBand.value = null }) { Text(stringResource(android.R.string.ok)) }
}

@Composable
internal fun BandDialogTitle() {
    Text(stringResource(R.string.home_guide_title))
}

/** The launch log's lines ([showSignal], ui.HomeLog). */
@Composable
internal fun BandDialogText(showSignal: MutableState<String?>) {
    Text(showSignal.value.orEmpty())
}

/** Closes the engineering guide, storing "don't ask again" ([dialogState]) through [onChange] when it is ticked. */
@Composable
internal fun LoadingDialogConfirmButton(
    onChange: (AppSettings) -> Unit,
    uiState: HomeUiState,
    context: Context,
    dialogState: MutableState<Boolean>,
    showLoading: MutableState<Boolean>,
) {
    TextButton(onClick = {
        if (dialogState.value) onChange(uiState.settings.copy(suppressEngineerGuidePrompt = true))
        showLoading.value = false
    }) { Text(stringResource(R.string.home_cancel)) }
}

/**
 * Starts the engineering app from its guide (`su`, [title] as `am start`, then [subtitle] as the
 * monkey fallback), storing "don't ask again" ([dialogState]) first when it is ticked; a fallback or
 * failure writes the log's lines to [showSignal] and the shell output to [showBand].
 */
@Composable
internal fun LoadingDialogDismissButton(
    context: Context,
    dialogState: MutableState<Boolean>,
    showLoading: MutableState<Boolean>,
    showSignal: MutableState<String?>,
    showBand: MutableState<String?>,
    title: String,
    subtitle: String,
    scope: CoroutineScope,
    uiState: HomeUiState,
    onChange: (AppSettings) -> Unit,
) {
    TextButton(onClick = {
        if (dialogState.value) onChange(uiState.settings.copy(suppressEngineerGuidePrompt = true))
        showLoading.value = false
        // launchApp toasts its outcome, which needs the main thread.
        scope.launch(Dispatchers.Main) { launchApp(context, title, subtitle, showSignal, showBand) }
    }) { Text(stringResource(R.string.home_launch_engineer)) }
}

@Composable
internal fun LoadingDialogTitle() {
    Text(stringResource(R.string.home_guide_title))
}

/** The engineering guide's text and its "don't ask again" box ([dialogState]). */
@Composable
internal fun LoadingDialogText(dialogState: MutableState<Boolean>) {
    Column {
        Text(stringResource(R.string.home_guide_text))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(dialogState.value, { dialogState.value = it })
            Text(stringResource(R.string.home_guide_dont_ask))
        }
    }
}

/** The shown cell's signal while [visible]: its metric bars, or why its band is not known (BandInfoCard). */
@Composable
internal fun SignalDetailDialog(visible: Boolean, signalInfo: SignalInfo, onDismiss: () -> Unit) {
    if (!visible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) } },
        text = {
            Column {
                if (signalInfo.cell.band == "-") unknownBandCardContent(signalInfo)(this) else signalCardContent(signalInfo)(this)
            }
        },
    )
}
