/*
 * Builds the home route's state and passes all of it, by position, to UpdateScreen. It gets the
 * update, QoS and multi-SIM view models and loads the shared settings once. It also remembers
 * every piece of UI state that UpdateScreen reads or writes, from the tap counters to the cell
 * panels and the log text. Two effects run beside it: one update check each time the route enters
 * composition, and one onCell report for each change of the shown signal.
 */
@file:JvmName("Screens")

package app.playback

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import app.band.ZaltaNexState
import app.model.ItemInfo
import app.settings.AppSettingsStore
import app.signal.SignalInfo
import app.state.HomeUiState
import app.zaltanex.ScanActionRunner
import com.welrelor.networkhelper.viewmodel.home.UpdateViewModel
import com.welrelor.networkhelper.viewmodel.signal.NetworkPanelMultiSimViewModel
import com.welrelor.networkhelper.viewmodel.signal.QosViewModel
import radio.nrca.CellInfoModel

/**
 * The home route around [UpdateScreen]: [startCommand] is the engineering app's `am start` command,
 * [monkeyCommand] its monkey fallback. [onCell] hears the shown SIM's cell, [onConfirm] raises the
 * band lock's confirm dialog and [onPlayback] hears the home log's playback bar (null when none
 * plays). Its view models come from the Hilt graph; it checks for an update when it opens.
 */
@Composable
@JvmName("labeledField")
fun FormScreen(
    startCommand: String,
    monkeyCommand: String,
    item: ItemInfo?,
    onCell: (Any?) -> Any?,
    bottomInset: Float,
    onConfirm: () -> Unit,
    onPlayback: (Any?) -> Any?,
) {
    val updateViewModel = hiltViewModel<UpdateViewModel>()
    val qosViewModel = hiltViewModel<QosViewModel>()
    // The panel model comes from the plain viewModel() factory rather than from Hilt.
    val panelModel: NetworkPanelMultiSimViewModel = viewModel()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The settings every screen shares, loaded on first use.
    val settings = AppSettingsStore.state.value ?: AppSettingsStore.load(context).also { AppSettingsStore.state.value = it }

    val tapCount = remember { mutableStateOf(0) }
    val lastTap = remember { mutableStateOf(0L) }
    val authShown = remember { mutableStateOf(false) }
    val cellKnown = remember { mutableStateOf(false) }
    val shown = remember { mutableStateOf(SignalInfo()) }
    val detailShown = remember { mutableStateOf(false) }
    val sample = remember { mutableStateOf<QosSnapshot?>(null) }
    val panels = remember { mutableStateOf<Map<Int, CellInfoModel>>(emptyMap()) }
    val dontAskAgain = remember { mutableStateOf(false) }
    val guideShown = remember { mutableStateOf(false) }
    val log = remember { mutableStateOf<String?>(null) }
    val logDetail = remember { mutableStateOf<String?>(null) }
    val qosBySubId by qosViewModel.qosBySubId.collectAsState()
    // The derived state reads both the collected map and shown, so the list follows whichever SIM
    // is shown. A sub id with no entry gives an empty list rather than null.
    val qos = remember { derivedStateOf { qosBySubId[shown.value.cell.subId]?.values.orEmpty() } }
    val event = qosViewModel.globalEvent.collectAsState()
    // On each recomposition this list becomes the carrier map passed below. MCC 310 with MNC 260
    // gives the key 310260, subscriptions without a carrier name are left out, and a repeated code
    // keeps the last name.
    val subscriptions by panelModel.activeSubscriptions.collectAsState()
    val updateStatus = updateViewModel.updateState.collectAsState()

    LaunchedEffect(Unit) { updateViewModel.checkForUpdate() }
    // Keyed on the shown SignalInfo, so onCell hears each new value. It stays silent until
    // cellKnown is set, so the initial SignalInfo() is never reported.
    LaunchedEffect(shown.value) { if (cellKnown.value) onCell(shown.value.cell) }
    // Asks first unless the engineer guide is suppressed (ScanActionRunner variant 2).
    val launch: () -> Unit = { ScanActionRunner(settings, scope, context, startCommand, monkeyCommand, log, logDetail, dontAskAgain, guideShown).invoke() }
    // Arguments go by position, so their order must match UpdateScreen's parameters exactly.
    // cellKnown and launch are each passed twice, and the two empty lambdas do nothing.
    UpdateScreen(
        updateViewModel, context, rememberScrollState(),
        HomeUiState(settings, item?.hideTitle == true),
        shown.value,
        ZaltaNexState("${shown.value.cell.rat}  ${shown.value.cell.band}"),
        onConfirm, launch, {},
        qosViewModel,
        { onPlayback(it) },
        bottomInset,
        tapCount, lastTap, authShown,
        {}, launch,
        subscriptions.mapNotNull { sub -> sub.carrierName?.let { "${sub.mccString}${sub.mncString}" to it.toString() } }.toMap(),
        cellKnown, shown, detailShown, sample, panels, cellKnown,
        qos, event,
        logDetail, log, guideShown,
        { AppSettingsStore.persistSettings(context, it) },
        dontAskAgain, scope, startCommand, monkeyCommand, updateStatus, PaddingValues(),
    )
}
