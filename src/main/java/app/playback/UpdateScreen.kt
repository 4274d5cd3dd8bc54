/*
 * Composes the home screen: a scrollable column of title, home section, optional signal overview,
 * ZaltaNexPanel, QoS event card and cell details, followed by the overlay dialogs. State lives
 * with the caller and arrives as MutableState or State. The screen reads these values and writes
 * them back through small remembered lambdas. The selected snapshot in sample is set by
 * CellDetailsSection and read by SignalOverview, QosEventCard and the detail views. In the same
 * way, detailShown, logDetail, guideShown and authShown each open a dialog when set and are
 * cleared by that dialog's dismiss lambda.
 */
package app.playback

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.band.ZaltaNexState
import app.common.SectionCard
import app.qos.QosEventCard
import app.signal.SignalInfo
import app.state.HomeUiState
import app.settings.AppSettings
import update.UpdateUiState as UpdateStatus

import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.model.network.GlobalQosEvent
import com.welrelor.networkhelper.viewmodel.home.UpdateViewModel
import com.welrelor.networkhelper.viewmodel.signal.QosViewModel
import dialog.UpdateDialog
import radio.nrca.CellInfoModel

import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state of its own beyond remembered lambdas; every flag and selection is owned by the
 * caller.
 */
@Composable
internal fun UpdateScreen(
    updateViewModel: UpdateViewModel,
    context: Context,
    scrollState: ScrollState,
    uiState: HomeUiState,
    signalInfo: SignalInfo,
    bandInfoLabel: ZaltaNexState,
    onRetry: () -> Unit,
    onRefresh: () -> Unit,
    onDismiss: () -> Unit,
    qosViewModel: QosViewModel,
    onSelectEvent: (HomePlaybackBarState?) -> Unit,
    padding: Float,
    tapCount: MutableState<Int>,
    lastTap: MutableState<Long>,
    authShown: MutableState<Boolean>,
    onBandSelected: (String) -> Unit,
    onAction: () -> Unit,
    operatorMap: Map<String, String>,
    cellKnown: MutableState<Boolean>,
    shown: MutableState<SignalInfo>,
    detailShown: MutableState<Boolean>,
    sample: MutableState<QosSnapshot?>,
    panels: MutableState<Map<Int, CellInfoModel>>,
    engineerPanelShown: MutableState<Boolean>,
    infoState: State<Map<String, String>>,
    eventState: State<GlobalQosEvent?>,
    logDetail: MutableState<String?>,
    log: MutableState<String?>,
    guideShown: MutableState<Boolean>,
    onChange: (AppSettings) -> Unit,
    dontAskAgain: MutableState<Boolean>,
    scope: CoroutineScope,
    startCommand: String,
    monkeyCommand: String,
    updateStatus: State<UpdateStatus>,
    innerPadding: PaddingValues,
) {
    // imePadding is applied after innerPadding, so the scroll area also shrinks when the keyboard
    // is open.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .imePadding(),
    ) {
        // Scrolling uses the caller's scrollState, so the position survives recomposition and can
        // be read or driven from outside.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (!uiState.hideTitle) {
                // The lambda is remembered without keys and so stays the first instance; it still
                // sees current values because it holds the MutableState objects, not their
                // contents.
                Text(
                    text = stringResource(R.string.app_name_networkhelper),
                    modifier = Modifier.clickable(
                        onClick = remember { { onTitleTapped(tapCount, lastTap, authShown) } },
                    ),
                    style = MaterialTheme.typography.headlineSmall,
                )
            }

            SectionCard {
                HomeSectionContent(
                    onBandSelected,
                    onRetry,
                    onAction,
                    operatorMap,
                    uiState,
                    cellKnown,
                    shown,
                    detailShown,
                    sample,
                    panels,
                )
            }

            // The three sample-derived arguments are each null while no snapshot is selected.
            if (uiState.showSignalOverview) {
                SignalOverview(
                    signalInfo,
                    Modifier.fillMaxWidth(),
                    uiState.showDetails,
                    uiState.showHistory,
                    sample.value?.timestamp,
                    sample.value?.level,
                    sample.value?.score,
                )
            }

            // The fifth argument opens SignalDetailDialog by setting detailShown; visibility comes
            // from engineerPanelShown.
            ZaltaNexPanel(
                engineerPanelShown.value,
                bandInfoLabel,
                onRetry,
                onRefresh,
                remember { { detailShown.value = true } },
                onDismiss,
                null,
            )

            // Receives the metrics and event of the selected snapshot, or null for both when none
            // is selected.
            QosEventCard(null, qosViewModel, sample.value?.metrics, sample.value?.event)

            // The selection callback writes into sample, which feeds SignalOverview and
            // QosEventCard on the next recomposition; passing null clears the selection.
            CellDetailsSection(
                shown.value,
                panels.value,
                infoState.value,
                eventState.value,
                remember { { snapshot: QosSnapshot? -> sample.value = snapshot } },
                onSelectEvent,
                Modifier.fillMaxWidth(),
            )

            // 底部留白，额外加上外部传入的高度
            Spacer(modifier = Modifier.height((8 + padding).dp))
        }
    }

    // Shown while logDetail is non-null; dismissing sets it to null, and the text comes from log.
    if (logDetail.value != null) {
        AlertDialog(
            onDismissRequest = remember { { logDetail.value = null } },
            confirmButton = { LogDialogConfirmButton(logDetail) },
            title = { LogDialogTitle() },
            text = { LogDialogText(log) },
        )
    }

    // Dismissing from outside only hides the dialog; dontAskAgain is left as it is, so the same
    // text shows when it opens again.
    if (guideShown.value) {
        // Both buttons get dontAskAgain and guideShown. The dismiss button also gets log,
        // logDetail, both command strings and scope, which ties it to the log dialog above.
        AlertDialog(
            onDismissRequest = remember { { guideShown.value = false } },
            confirmButton = {
                GuideDialogConfirmButton(onChange, uiState, context, dontAskAgain, guideShown)
            },
            dismissButton = {
                GuideDialogDismissButton(
                    context,
                    dontAskAgain,
                    guideShown,
                    log,
                    logDetail,
                    startCommand,
                    monkeyCommand,
                    scope,
                    uiState,
                    onChange,
                )
            },
            title = { GuideDialogTitle() },
            text = { GuideDialogText(dontAskAgain) },
        )
    }

    // Composed on every pass; visibility comes from detailShown and the content from shown.value.
    SignalDetailDialog(
        detailShown.value,
        shown.value,
        remember { { detailShown.value = false } },
    )

    // Composed on every pass with authShown as its visibility flag; dismissing sets the flag back
    // to false.
    showDeveloperAuth(
        authShown.value,
        remember { { authShown.value = false } },
        null,
    )

    val status = updateStatus.value
    // Progress and speed are collected only inside this branch, so their flows are observed only
    // while an update is available.
    if (status is UpdateStatus.Available) {
        val downloadProgress by updateViewModel.downloadProgress.collectAsState()
        val downloadSpeed by updateViewModel.downloadSpeed.collectAsState()
        // Dismiss and skip go to the view model; the retry action is remembered by updateViewModel
        // and context and rebuilt when either changes.
        UpdateDialog(
            status.response,
            status.isForced,
            downloadProgress,
            downloadSpeed,
            { updateViewModel.dismissUpdate() },
            { updateViewModel.skipUpdate() },
            remember(updateViewModel, context) { CheckUpdateAction(updateViewModel, context) },
        )
    }
}
