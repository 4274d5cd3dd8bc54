/*
 * Builds the home screen's sections and the home log's record and playback flow.
 * CellDetailsSection owns the log: while recording, a once-a-second loop appends a HomeLogEntry
 * built from the latest live panels and QoS. A second effect steps playbackIndex through the
 * entries, and the entry at that index leaves through onSnapshot as a HomeLogSample.
 * HomeSectionContent and SignalOverview take that sample back and show its panels, position and
 * time in place of live data. The entry list and flags are shared by reference with HomeLogCard,
 * HomeLogLoader, ScanCallbackHandler and PlaybackStatusSync, so all of them work on the same
 * values the effects read.
 */
package app.playback

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.currentComposer
import app.cell.a
import app.cell.ic_2
import app.cell.l
import app.cell.m
import app.cell.ob
import app.cell.s
import app.cellinfo.BadgeLambda
import d0.a
import d0.p1_2
import d0.t1_2
import d0.w1_2
import d0.y1_2
import g1.*
import unnamed.IndexedComparator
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

/**
 * The extensions below rename HomeLogSample's fields for the home cards. Each is a plain getter,
 * and metrics loses the map's type arguments.
 */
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
    // elapsedRealtime keeps counting through wall-clock changes, so changing the clock does not
    // disturb the one-second window.
    val now = SystemClock.elapsedRealtime()
    // Example: taps at 0, 700, 1500, 2300 and 3000 ms count 1 to 5 and open the login. A 1200 ms
    // pause anywhere restarts the count at 1, while a gap of exactly 1000 ms still counts.
    count.value = if (now - lastTap.value <= 1000) count.value + 1 else 1
    lastTap.value = now
    // The count returns to 0 once it fires, so the next tap starts again at 1 and five more taps
    // are needed; shown is only ever set to true here.
    if (count.value >= 5) {
        count.value = 0
        shown.value = true
    }
}

/**
 * The signal panel per SIM, with the buttons that start the engineering app ([onAction]) and the
 * band lock ([onRetry]). The shown SIM's cell goes to [shown] (named from [operatorMap]) and its
 * band to [onBandSelected]; the live panels go to [panels] and [cellKnown] tells whether any
 * is known. A played-back sample ([sample])
 * shows in place of the live panels; the band line opens the signal details ([detailShown]).
 */
@Composable
internal fun HomeSectionContent(
    onBandSelected: (String) -> Unit,
    onRetry: () -> Unit,
    onAction: () -> Unit,
    operatorMap: Map<String, String>,
    uiState: HomeUiState,
    cellKnown: MutableState<Boolean>,
    shown: MutableState<SignalInfo>,
    detailShown: MutableState<Boolean>,
    sample: MutableState<QosSnapshot?>,
    panels: MutableState<Map<Int, CellInfoModel>>,
) {
    // The selected SIM page survives recomposition but starts at the first page whenever this
    // content enters the composition again.
    val selectedIndex = remember { mutableIntStateOf(0) }
    // While a sample plays, its panels and their subscription ids replace the live ones in the
    // multi-SIM panel. Live states that still arrive update cellKnown but leave panels at its last
    // live value. The shown SIM's operator is named through operatorMap, falling back to the raw
    // operator code.
    @Suppress("UNCHECKED_CAST")
    val samplePanels = sample.value?.panelBySubId as Map<Int, CellInfoModel>?
    renderMultiSimPanel(
        selectedSubIndex = selectedIndex.intValue,
        onSelectedIndexChange = { selectedIndex.intValue = it },
        onCurrentState = {
            shown.value = SignalInfo(it, operatorMap[it.operator] ?: it.operator)
            onBandSelected(it.band)
        },
        onShowBandHelp = { detailShown.value = true },
        onRefreshClick = null,
        onSettingsClick = null,
        onCellStatesLoaded = { states, _ ->
            if (samplePanels == null) panels.value = states
            cellKnown.value = states.isNotEmpty()
        },
        overrideCellStates = samplePanels,
        overrideSubIds = samplePanels?.keys?.toList(),
        pagerStart = null,
        pagerEnd = null,
        isInitialized = !uiState.settings.hideHomeTopBar,
    )
    Spacer(Modifier.height(10.dp))
    // Both buttons only call back; launching and band lock run in the caller.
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
    // The card stays, empty, when showDetails is off and the history line has nothing to show.
    Card(modifier = modifier) {
        if (showDetails) signalCardContent(signalInfo)(this)
        // The history line needs all three playback values. level is counted from 0, so level 4 of
        // score 10 prints as 5/10, followed by two spaces and the time.
        if (showHistory && timestamp != null && level != null && score != null) {
            // The time uses the default locale and time zone, and a new SimpleDateFormat is built
            // on every recomposition.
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
    // When hidden, nothing is emitted, so the caller's modifier has no effect.
    if (!visible) return
    // A null modifier falls back to the bare Modifier before clickable is added, so the band label
    // is always tappable.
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
    // entries is the single recording list. The record loop appends to it, HomeLogLoader fills it
    // from the file, and playback, the card and the sample all index into it. It lasts only as
    // long as this section stays in the composition.
    val entries = remember { mutableStateListOf<HomeLogEntry>() }
    val recording = remember { mutableStateOf(false) }
    // A sample exists only while playing and sampleShown are both true; paused only stops the
    // stepping.
    val playing = remember { mutableStateOf(false) }
    val paused = remember { mutableStateOf(false) }
    val sampleShown = remember { mutableStateOf(false) }
    val playbackIndex = remember { mutableIntStateOf(0) }
    // refreshCounter is passed to both loaders and is a key of the playback effect, so any change
    // to it restarts that effect even when no other key changes.
    val refreshCounter = remember { mutableIntStateOf(0) }
    // The record loop below is keyed only on recording. These updated-state holders let it read
    // the newest panels, subscription id, QoS and event on every tick without restarting when they
    // change.
    val livePanels by rememberUpdatedState(panels)
    val liveSubId by rememberUpdatedState(signalInfo.cell.subId)
    val liveQos by rememberUpdatedState(qos)
    val liveEvent by rememberUpdatedState(event)

    // Turning recording off restarts this effect, and its loop then exits at once; turning it on
    // starts ticking from that moment.
    LaunchedEffect(recording.value) {
        while (recording.value) {
            val now = System.currentTimeMillis()
            // QoS is stored only under the shown SIM's subscription id, stamped with the tick
            // time. An empty QoS map stores no QoS for that tick.
            val qosBySubId = if (liveQos.isEmpty()) emptyMap() else mapOf(liveSubId to QosData(now, liveQos))
            // A tick without live panels adds no entry, so a recording can hold fewer entries than
            // the seconds it ran, and the gaps are not marked.
            if (livePanels.isNotEmpty()) entries.add(HomeLogEntry(now, livePanels, qosBySubId, liveEvent))
            // The next tick starts one second after this one's body ends, so ticks drift later by
            // however long the body took.
            delay(1000)
        }
    }
    // Each step changes playbackIndex, which is a key, so the step cancels this run and starts the
    // next. With 4 entries and index 0, the runs step to 1, 2 and 3, then stop because 3 is the
    // last index. entries.size is a key too, so each entry added while recording also restarts the
    // effect.
    LaunchedEffect(playing.value, playbackIndex.intValue, paused.value, refreshCounter.intValue, entries.size) {
        // PlaybackStatusSync runs at the start of every restart, before the delay. It receives
        // this effect's coroutine scope and a setter for sampleShown.
        PlaybackStatusSync(entries, onPlayback, playing, playbackIndex, paused, refreshCounter, { sampleShown.value = it }).run(this)
        // An unpaused playback moves on one entry a second and stops at the last one.
        if (playing.value && !paused.value && playbackIndex.intValue < entries.lastIndex) {
            delay(1000)
            // A seek, pause or stop during the delay changes a key and cancels this run first, so
            // this step never overrides it.
            playbackIndex.intValue = playbackIndex.intValue + 1
        }
    }
    // getOrNull covers an index past the end, as after an empty or shorter recording is loaded; in
    // that case no sample is shown.
    val entry = if (playing.value && sampleShown.value) entries.getOrNull(playbackIndex.intValue) else null
    // The sample carries the entry's data plus its index and the recording's size, which
    // SignalOverview prints as position of total.
    val sample = entry?.let { HomeLogSample(it.timestamp, it.panelBySubId, it.qosBySubId, it.globalEvent, playbackIndex.intValue, entries.size) }
    // onSnapshot runs again whenever the sample key changes, including to null when playback stops
    // or the sample is hidden.
    LaunchedEffect(sample) { onSnapshot(sample) }
    val context = LocalContext.current
    // "Open": the picked recording becomes the home log's file and plays back.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // The picked content overwrites the whole recording file, replacing any earlier
            // recording. If the stream can't be opened, nothing is written, yet the loader below
            // still runs on the old file.
            context.contentResolver.openInputStream(uri)?.use { File(context.filesDir, "home_log_recording.json").writeBytes(it.readBytes()) }
            HomeLogLoader(context, entries, refreshCounter, playbackIndex, playing, sampleShown).load()
        }
    }
    // The card is rebuilt on every recomposition with the current sample and shared states;
    // entries is passed as the same list, cast to the card's type.
    @Suppress("UNCHECKED_CAST")
    val card = HomeLogCard(sample, entries as s1.p_2, panels, recording, playing, context, launcher, playbackIndex, paused, refreshCounter, sampleShown)
    // changed is 1, so changed and 0x11 is 1, never 16, and the card's skip branch is not taken.
    Box(modifier) { card(null, currentComposer, 1) }
}

/** The launch log's dialog: closing it drops the shown detail ([logDetail]). */
@Composable
internal fun LogDialogConfirmButton(logDetail: MutableState<String?>) {
    // Clearing logDetail is what closes the launch log dialog; this button does not touch log.
    TextButton(onClick = { logDetail.value = null }) { Text(stringResource(android.R.string.ok)) }
}

@Composable
internal fun LogDialogTitle() {
    // Uses the same title resource as the guide dialog.
    Text(stringResource(R.string.home_guide_title))
}

/** The launch log's lines ([log], ui.HomeLog). */
@Composable
internal fun LogDialogText(log: MutableState<String?>) {
    // A null log shows as empty text; the text is not hidden.
    Text(log.value.orEmpty())
}

/** Closes the engineering guide, storing "don't ask again" ([dontAskAgain]) through [onChange] when it is ticked. */
@Composable
internal fun GuideDialogConfirmButton(
    onChange: (AppSettings) -> Unit,
    uiState: HomeUiState,
    context: Context,
    dontAskAgain: MutableState<Boolean>,
    guideShown: MutableState<Boolean>,
) {
    // Cancelling also stores the don't-ask-again choice, so ticking the box and then cancelling
    // stops the prompt as well. The dialog closes either way.
    TextButton(onClick = {
        if (dontAskAgain.value) onChange(uiState.settings.copy(suppressEngineerGuidePrompt = true))
        guideShown.value = false
    }) { Text(stringResource(R.string.home_cancel)) }
}

/**
 * Starts the engineering app from its guide (`su`, [startCommand] as `am start`, then [monkeyCommand] as the
 * monkey fallback), storing "don't ask again" ([dontAskAgain]) first when it is ticked; a fallback or
 * failure writes the log's lines to [log] and the shell output to [logDetail].
 */
@Composable
internal fun GuideDialogDismissButton(
    context: Context,
    dontAskAgain: MutableState<Boolean>,
    guideShown: MutableState<Boolean>,
    log: MutableState<String?>,
    logDetail: MutableState<String?>,
    startCommand: String,
    monkeyCommand: String,
    scope: CoroutineScope,
    uiState: HomeUiState,
    onChange: (AppSettings) -> Unit,
) {
    // The settings write and the closing of the dialog happen before the launch starts, so both
    // stand even when launchApp fails.
    TextButton(onClick = {
        if (dontAskAgain.value) onChange(uiState.settings.copy(suppressEngineerGuidePrompt = true))
        guideShown.value = false
        // launchApp toasts its outcome, which needs the main thread.
        scope.launch(Dispatchers.Main) { launchApp(context, startCommand, monkeyCommand, log, logDetail) }
    }) { Text(stringResource(R.string.home_launch_engineer)) }
}

@Composable
internal fun GuideDialogTitle() {
    Text(stringResource(R.string.home_guide_title))
}

/** The engineering guide's text and its "don't ask again" box ([dontAskAgain]). */
@Composable
internal fun GuideDialogText(dontAskAgain: MutableState<Boolean>) {
    Column {
        Text(stringResource(R.string.home_guide_text))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The checkbox only writes the shared state, which takes effect when either guide
            // button is pressed.
            Checkbox(dontAskAgain.value, { dontAskAgain.value = it })
            Text(stringResource(R.string.home_guide_dont_ask))
        }
    }
}

/** The shown cell's signal while [visible]: its metric bars, or why its band is not known (BandInfoCard). */
@Composable
internal fun SignalDetailDialog(visible: Boolean, signalInfo: SignalInfo, onDismiss: () -> Unit) {
    // When hidden, no dialog is composed. A dismiss request from outside and the OK button both
    // call onDismiss.
    if (!visible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) } },
        text = {
            Column {
                // A band of "-" marks the cell's band as unknown and selects the explanation card
                // instead of the metric bars.
                if (signalInfo.cell.band == "-") unknownBandCardContent(signalInfo)(this) else signalCardContent(signalInfo)(this)
            }
        },
    )
}

/**
 * The first commit's home log card, branch 0 of the R8-merged `HomeLogLambda` moved here: its title, the
 * sample summary and state, "Record" / "Stop" (ScanCallbackHandler), "Play back" (HomeLogLoader), "Open"
 * (a recording picked through [launcher]) and the shown sample's line. p2 is the composer and p3 the changed bitmask.
 */
@Suppress("USELESS_CAST", "UNCHECKED_CAST", "NAME_SHADOWING")
private class HomeLogCard(
    val sample: HomeLogSample?,
    val entries: s1.p_2,
    val panels: Map<*, *>,
    val recordingState: g1.x0_2<Boolean>,
    val playbackState: g1.x0_2<Boolean>,
    val context: Context,
    val launcher: c.o_2,
    val playbackIndex: g1.d1_2,
    val paused: g1.x0_2<Boolean>,
    val refreshCounter: g1.d1_2,
    val sampleShown: g1.x0_2<Boolean>
) : (Any?, Any?, Any?) -> Any? {
    /**
     * p1 is not read. The card draws the values captured at construction, so it must be rebuilt to
     * show a newer sample.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // empty is compared by identity with each cached slot value below. A slot that still holds
        // it has no action yet, which is how first composition is told apart.
        val empty = g1.m_2.a
        // A composer or changed value of another type throws ClassCastException here.
        val composer = p2 as g1.r_2
        val changed = p3 as Int

        // Skip check: bit 0 forces recomposition. When bits 0x11 equal 16, the arguments
        // are unchanged and the whole body is skipped through V().
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            // Every child modifier below starts from this same base.
            val modifier = u1.o_2.a

            // Outer column of the card
            val cardPadding = d0.c_2.y(modifier, 14f)
            val centerHorizontally = u1.c_2.m
            // Each layout node repeats the same sequence: compute the policy, hash and
            // locals, start the node, create it or reuse it, then set policy, locals, hash
            // and modifier. Keep that order, since the setters write into the node just
            // opened.
            val outerPolicy = d0.v_2.a(d0.i_2.g(10f), centerHorizontally, composer, 6)
            val outerHash = composer.T.hashCode()
            val outerLocals = composer.l()
            val outerModifier = u1.a_2.c(composer, cardPadding)
            val nodeConstructor = t2.g_2.b
            composer.e0()
            // S is true only while inserting new content. In that case the node is
            // created; otherwise the existing node is reused.
            if (composer.S) {
                composer.k(nodeConstructor)
            } else {
                composer.o0()
            }
            val setMeasurePolicy = t2.g_2.f
            g1.s_2.H(composer, outerPolicy, setMeasurePolicy)
            val setLocals = t2.g_2.e
            g1.s_2.H(composer, outerLocals, setLocals)
            val setHash = t2.g_2.g
            g1.s_2.y(composer, outerHash, setHash)
            val setHashEnd = t2.g_2.h
            g1.s_2.D(composer, setHashEnd)
            val setModifier = t2.g_2.d
            g1.s_2.H(composer, outerModifier, setModifier)

            // Header row: title column and state text
            val headerModifier = y1_2.d(modifier, 1.0f)
            val spaceBetween = d0.i_2.g
            val centerVertically = u1.c_2.j
            val headerPolicy = t1_2.a(spaceBetween, centerVertically, composer, 6)
            val headerHash = composer.T.hashCode()
            val headerLocals = composer.l()
            val headerMaterialized = u1.a_2.c(composer, headerModifier)
            composer.e0()
            if (composer.S) {
                composer.k(nodeConstructor)
            } else {
                composer.o0()
            }
            g1.s_2.H(composer, headerPolicy, setMeasurePolicy)
            g1.s_2.H(composer, headerLocals, setLocals)
            g1.s_2.y(composer, headerHash, setHash)
            g1.s_2.D(composer, setHashEnd)
            g1.s_2.H(composer, headerMaterialized, setModifier)

            // The title column stacks the title and, under it, the entry summary.
            val titlePolicy = d0.v_2.a(d0.i_2.c, centerHorizontally, composer, 0)
            val titleHash = composer.T.hashCode()
            val titleLocals = composer.l()
            val titleModifier = u1.a_2.c(composer, modifier)
            composer.e0()
            if (composer.S) {
                composer.k(nodeConstructor)
            } else {
                composer.o0()
            }
            g1.s_2.H(composer, titlePolicy, setMeasurePolicy)
            g1.s_2.H(composer, titleLocals, setLocals)
            g1.s_2.y(composer, titleHash, setHash)
            g1.s_2.D(composer, setHashEnd)
            g1.s_2.H(composer, titleModifier, setModifier)

            ob.d(xg.a_2.K(R.string.home_log_title, composer), null, 0L, 0L, null, i3.l_2.e, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 1572864, 0, 262078)
            // Summary arguments, in order: entry count, then panel count.
            val summary = xg.a_2.L(R.string.home_log_sample_summary, arrayOf<Any?>(entries.size, panels.size), composer)
            val typographyLocal = ic_2.a
            val summaryStyle = composer.j(typographyLocal).l
            val colorSchemeLocal = c1.l1_2.a
            ob.d(summary, null, composer.j(colorSchemeLocal).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                summaryStyle, composer, 0, 0, 131066)
            // Closes the title column opened above.
            composer.p(true)

            // This local feeds only the state text; the button flags below read the states again.
            val recording = recordingState.value
            val stateGroupKey: Int
            val stateTextRes: Int
            // Recording takes precedence over playback. If both flags are true, the card
            // shows the recording text.
            if (recording) {
                // Example: recording on with playback also on selects the recording key and text,
                // while both off selects the ready text.
                stateGroupKey = 1032408699
                stateTextRes = R.string.home_log_state_recording
            } else if (playbackState.value) {
                stateGroupKey = 1032411642
                stateTextRes = R.string.home_log_state_playback
            } else {
                stateGroupKey = 1032414231
                stateTextRes = R.string.home_log_state_ready
            }
            // Each state text gets its own group key, so switching state replaces the
            // group instead of diffing it. The keys must stay distinct.
            composer.b0(stateGroupKey)
            val stateText = xg.a_2.K(stateTextRes, composer)
            composer.p(false)
            ob.d(stateText, null, composer.j(colorSchemeLocal).a, 0L, null, null, null, 0L, null,
                0L, 0, false, 0, 0, composer.j(typographyLocal).m, composer, 0, 0, 131066)
            // Closes the header row.
            composer.p(true)

            // Button row: record, load and pick
            val buttonsModifier = y1_2.d(modifier, 1.0f)
            val buttonsPolicy = t1_2.a(d0.i_2.g(6f), centerVertically, composer, 6)
            val buttonsHash = composer.T.hashCode()
            val buttonsLocals = composer.l()
            val buttonsMaterialized = u1.a_2.c(composer, buttonsModifier)
            composer.e0()
            if (composer.S) {
                composer.k(nodeConstructor)
            } else {
                composer.o0()
            }
            g1.s_2.H(composer, buttonsPolicy, setMeasurePolicy)
            g1.s_2.H(composer, buttonsLocals, setLocals)
            g1.s_2.y(composer, buttonsHash, setHash)
            g1.s_2.D(composer, setHashEnd)
            g1.s_2.H(composer, buttonsMaterialized, setModifier)

            // Recording can be toggled during anything except playback. Load and pick
            // below are enabled only when neither recording nor playback is active.
            val recordEnabled = !playbackState.value
            val rowScope = w1_2.a
            val recordModifier = rowScope.a(modifier, 1.0f)
            // One 8f value pads all four sides of each of the three buttons.
            val buttonPadding = 8f
            val recordPadding = p1_2(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
            val recordContextChanged = composer.h(context)
            var recordAction = composer.P()
            // The action is cached in the composer slot and rebuilt only when context
            // changes or on first composition. Its other captures, such as entries and
            // states, are not keyed, so a new entries instance alone keeps the old action.
            if (recordContextChanged || recordAction === empty) {
                // The record action receives the entries list, the recording state, the index and
                // the paused flag, but not the playback flag.
                recordAction = ScanCallbackHandler(entries, context, recordingState, playbackIndex, paused)
                composer.l0(recordAction)
            }
            // The record label is built from BadgeLambda with recordingState, while load and pick
            // use the fixed HomeLogButtons contents.
            c1.t_2.b(recordAction as () -> Unit, recordModifier, recordEnabled, null, null, null, null, recordPadding,
                o1.k.c(-313396253, BadgeLambda(recordingState, 3), composer), composer, 817889280, 376)

            val loadEnabled = !recordingState.value && !playbackState.value
            val loadModifier = rowScope.a(modifier, 1.0f)
            val loadPadding = p1_2(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
            val loadContextChanged = composer.h(context)
            var loadAction = composer.P()
            // Same caching rule: only a context change rebuilds the loader.
            if (loadContextChanged || loadAction === empty) {
                // This loader shares entries, refreshCounter, playbackIndex and sampleShown with
                // the one the Open picker runs, and takes playbackState as its playing flag.
                loadAction = HomeLogLoader(context, entries, refreshCounter, playbackIndex, playbackState, sampleShown, 0)
                composer.l0(loadAction)
            }
            c1.t_2.l(loadAction as () -> Unit, loadModifier, loadEnabled, null, null, null, loadPadding,
                HomeLogButtons.loadContent, composer, 817889280, 376)

            val pickEnabled = !recordingState.value && !playbackState.value
            val pickModifier = rowScope.a(modifier, 1.0f)
            val pickPadding = p1_2(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
            val launcherChanged = composer.h(launcher)
            var pickAction = composer.P()
            if (launcherChanged || pickAction === empty) {
                // Pressing pick hands the launcher to ImagePickerLauncher. The launcher's callback
                // in CellDetailsSection then copies the picked file and loads it.
                pickAction = ImagePickerLauncher(launcher, 0)
                composer.l0(pickAction)
            }
            c1.t_2.l(pickAction as () -> Unit, pickModifier, pickEnabled, null, null, null, pickPadding,
                HomeLogButtons.pickContent, composer, 817889280, 376)
            // Closes the button row.
            composer.p(true)

            // Each sample case has its own group key. With no sample the group is empty,
            // so the current-sample line disappears.
            if (sample == null) {
                composer.b0(1746163900)
            } else {
                composer.b0(1746163901)
                // Panels are ordered with IndexedComparator(21) before they are joined.
                // The formatter is keyed on the sorted list, and sorting returns a new
                // list every time, so the formatter is usually rebuilt.
                val sorted = sample.panelBySubId.values.sortedWith(IndexedComparator(21))
                val sortedChanged = composer.h(sorted)
                var formatter = composer.P()
                if (sortedChanged || formatter === empty) {
                    formatter = SubListRenderer(sorted, 0)
                    composer.l0(formatter)
                }
                // The formatter turns each panel into text, and the parts are joined with two
                // spaces into the resource's only argument.
                val current = xg.a_2.L(R.string.home_log_current_sample,
                    arrayOf<Any?>(sorted.joinToString("  ", transform = formatter as (Any?) -> CharSequence)), composer)
                val currentStyle = composer.j(typographyLocal).l
                ob.d(current, null, composer.j(colorSchemeLocal).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    currentStyle, composer, 0, 0, 131066)
            }
            // Closes the sample group; the next call closes the outer column.
            composer.p(false)
            composer.p(true)
        } else {
            composer.V()
        }
        // Always returns Unit, whichever branch ran.
        return Unit
    }
}
