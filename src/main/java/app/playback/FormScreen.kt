package app.playback

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.model.ItemInfo
import app.quarilor.renderMultiSimPanel
import app.settings.AppSettingsStore
import app.zaltanex.ScanActionRunner
import app.zaltanex.launchApp
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.home.UpdateViewModel
import com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel
import com.welrelor.networkhelper.viewmodel.signal.QosViewModel
import dialog.UpdateDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import radio.nrca.CellInfoModel
import update.UpdateUiState

/**
 * The home route: the signal panel per SIM with its QoS values, the button that starts the
 * engineering app ([title] is its `am start` command, [subtitle] the monkey fallback) and its log,
 * the home log recording and its playback, the band-lock button that raises the confirm dialog
 * ([onConfirm]), the developer login (a tap on the title) and the update offer. [onCell] hears the
 * shown SIM's cell, [onPlayback] the playback bar (null when none plays).
 */
@Composable
fun FormScreen(
    title: String,
    subtitle: String,
    item: ItemInfo?,
    onCell: (Any?) -> Any?,
    bottomInset: Float,
    onConfirm: () -> Unit,
    onPlayback: (Any?) -> Any?,
    updateViewModel: UpdateViewModel? = null,
    developerAuthViewModel: DeveloperAuthViewModel? = null,
    qosViewModel: QosViewModel? = null,
) {
    val updateModel = updateViewModel ?: hiltViewModel<UpdateViewModel>()
    val authModel = developerAuthViewModel ?: hiltViewModel<DeveloperAuthViewModel>()
    val qosModel = qosViewModel ?: hiltViewModel<QosViewModel>()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The settings every screen shares, loaded on first use.
    val settings = AppSettingsStore.state.value ?: AppSettingsStore.load(context).also { AppSettingsStore.state.value = it }
    val logState = remember { mutableStateOf<String?>(null) }
    val logDetail = remember { mutableStateOf<String?>(null) }
    val dontAskAgain = remember { mutableStateOf(false) }
    val guideShown = remember { mutableStateOf(false) }
    val authShown = remember { mutableStateOf(false) }

    val selectedIndex = remember { mutableIntStateOf(0) }
    val shownCell = remember { mutableStateOf<CellInfoModel?>(null) }
    val liveStates = remember { mutableStateOf<Map<Int, CellInfoModel>>(emptyMap()) }
    val entries = remember { mutableStateListOf<HomeLogEntry>() }
    val recording = remember { mutableStateOf(false) }
    val playing = remember { mutableStateOf(false) }
    val paused = remember { mutableStateOf(false) }
    val sampleShown = remember { mutableStateOf(false) }
    val playbackIndex = remember { mutableIntStateOf(0) }
    val refreshCounter = remember { mutableIntStateOf(0) }

    // While recording, the live panels are sampled once a second.
    LaunchedEffect(recording.value) {
        while (recording.value) {
            if (liveStates.value.isNotEmpty()) entries.add(HomeLogEntry(System.currentTimeMillis(), liveStates.value))
            delay(1000)
        }
    }
    LaunchedEffect(playing.value, playbackIndex.intValue, paused.value, refreshCounter.intValue, entries.size) {
        PlaybackStatusSync(entries, { onPlayback(it) }, playing, playbackIndex, paused, refreshCounter, { sampleShown.value = it }).run(this)
        // An unpaused playback moves on one entry a second and stops at the last one.
        if (playing.value && !paused.value && playbackIndex.intValue < entries.lastIndex) {
            delay(1000)
            playbackIndex.intValue = playbackIndex.intValue + 1
        }
    }
    LaunchedEffect(Unit) { updateModel.checkForUpdate() }

    val sample = if (playing.value && sampleShown.value) entries.getOrNull(playbackIndex.intValue) else null
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (item?.hideTitle != true) {
            Text(
                stringResource(R.string.app_name),
                modifier = Modifier.clickable { authShown.value = true },
                style = MaterialTheme.typography.headlineSmall,
            )
        }
        renderMultiSimPanel(
            selectedSubIndex = selectedIndex.intValue,
            onSelectedIndexChange = { selectedIndex.intValue = it },
            onCurrentState = {
                shownCell.value = it
                onCell(it)
            },
            onShowBandHelp = {},
            onRefreshClick = null,
            onSettingsClick = null,
            onCellStatesLoaded = { states, _ -> if (sample == null) liveStates.value = states },
            collectedUiState = sample?.panelBySubId,
            loadingStates = sample?.panelBySubId?.keys?.toList(),
            pagerStart = null,
            pagerEnd = null,
            isInitialized = !settings.hideHomeTopBar,
        )
        QosPanel(qosModel, shownCell.value?.subId)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = {
                ScanActionRunner(settings, scope, context, title, subtitle, logState, logDetail, dontAskAgain, guideShown).invoke()
            }) { Text(stringResource(R.string.home_launch_engineer)) }
            OutlinedButton(onClick = onConfirm) { Text(stringResource(R.string.home_band_lock)) }
        }
        logState.value?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        logDetail.value?.let { Text(it, style = MaterialTheme.typography.labelSmall) }
        HomeLogCard(entries, recording, playing, paused, playbackIndex, refreshCounter, sampleShown, sample)
        Spacer(Modifier.height((8 + bottomInset).dp))
    }

    if (guideShown.value) {
        AlertDialog(
            onDismissRequest = { guideShown.value = false },
            title = { Text(stringResource(R.string.home_guide_title)) },
            text = {
                Column {
                    Text(stringResource(R.string.home_guide_text))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(dontAskAgain.value, { dontAskAgain.value = it })
                        Text(stringResource(R.string.home_guide_dont_ask))
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    if (dontAskAgain.value) AppSettingsStore.persistSettings(context, settings.copy(suppressEngineerGuidePrompt = true))
                    guideShown.value = false
                    // launchApp toasts its outcome, which needs the main thread.
                    scope.launch(Dispatchers.Main) { launchApp(context, title, subtitle, logState, logDetail) }
                }) { Text(stringResource(R.string.home_launch_engineer)) }
            },
            dismissButton = { TextButton(onClick = { guideShown.value = false }) { Text(stringResource(R.string.home_cancel)) } },
        )
    }
    showDeveloperAuth(authShown.value, { authShown.value = false }, authModel)
    val update by updateModel.updateState.collectAsState()
    (update as? UpdateUiState.Available)?.let { UpdateDialog(it.response, it.force, updateModel::dismissUpdate) }
}

/** The QoS values the hooked phone process reported for [subId], and the last network-wide event. */
@Composable
private fun QosPanel(model: QosViewModel, subId: Int?) {
    val bySubId by model.qosBySubId.collectAsState()
    val event by model.globalEvent.collectAsState()
    val qos = subId?.let { bySubId[it] } ?: return
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text("QoS", style = MaterialTheme.typography.titleSmall)
            qos.values.forEach { (key, value) -> Text("$key  $value", style = MaterialTheme.typography.bodySmall) }
            event?.values?.forEach { (key, value) -> Text("$key  $value", style = MaterialTheme.typography.labelSmall) }
        }
    }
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
) {
    val context = LocalContext.current
    Card(modifier = Modifier.fillMaxWidth()) {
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
