/*
 * Builds the multi-SIM cell panel's pieces: an options holder that is always at its defaults, the
 * SIM tab row, the refresh and settings buttons, and one page per subscription. SimSelectorBar
 * turns its plain arguments into remembered states, updates them on every recomposition and hands
 * them to MultiSimSlotContent. It then calls the composable function value that
 * MultiSimSlotContent returns, in place, with the current composer. SimCellPage picks a
 * subscription's cell from the override map first, then from the live map, and otherwise from a
 * placeholder. It switches its labels and signal fields between NR and LTE.
 */
package app.quarilor

import android.telephony.SubscriptionInfo
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import radio.nrca.CellInfoModel

/** The multi-SIM panel's display options. */
data class PanelSettings(val showExtraActions: Boolean = false)

/** Holds the panel's [settings]. */
class PanelSettingsState(val settings: PanelSettings)

/** The panel's options; none is stored yet, so these are the defaults. */
@Composable
fun rememberPanelSettings(): PanelSettingsState = remember { PanelSettingsState(PanelSettings()) }

/** No line under the SIM tabs' own (`MultiSimSlotContent` passes it as the tab row's divider). */
val tabDivider: @Composable () -> Unit = { HorizontalDivider(color = Color.Transparent) }

/**
 * The SIM tab row (`MultiSimSlotContent` id 0, its tabs id 1): a tab a subscription, named "SIM" and its slot
 * number (the tab number when the subscription is not known), a star on the preferred one; a tab reports its index
 * and turns the pager to its page.
 */
@Composable
fun SimSelectorBar(
    pagerState: PagerState,
    subIds: List<Int>,
    onSelectedIndexChange: (Int) -> Unit,
    scope: CoroutineScope,
    subscriptions: List<SubscriptionInfo>,
    preferredSubId: Int?,
) {
    // The State object is created once and keeps its identity, but its value is overwritten on
    // each recomposition, so MultiSimSlotContent always reads the latest subscription list.
    val subscriptionsState = remember { mutableStateOf(subscriptions) }.apply { value = subscriptions }
    // The state holds a plain Int, so a null preferred subscription is stored as -1. The value is
    // refreshed each recomposition like the list above.
    val preferredState = remember { mutableStateOf(-1) }.apply { value = preferredSubId ?: -1 }
    // MultiSimSlotContent returns a composable function value rather than drawing itself, so it is
    // invoked here with this composition's composer.
    MultiSimSlotContent(pagerState, subIds, onSelectedIndexChange, scope, subscriptionsState, preferredState).invoke(currentComposer, 0)
}

/** The refresh and settings buttons beside the tabs; a missing action has no button. */
@Composable
fun PanelActionButtons(onRefreshClick: (() -> Unit)?, onSettingsClick: (() -> Unit)?, settings: PanelSettings) {
    Row {
        // Each button is composed only when its callback is non-null, so passing null for both
        // leaves an empty Row.
        if (onRefreshClick != null) IconButton(onClick = onRefreshClick) { Icon(Icons.Filled.Refresh, contentDescription = "Refresh") }
        if (onSettingsClick != null) IconButton(onClick = onSettingsClick) { Icon(Icons.Filled.Settings, contentDescription = "Settings") }
    }
}

/**
 * One page of the panel: the serving cell of [subId] ([overrideStates] first, as in a playback),
 * "loading" until it is known; the RAT line opens the band help.
 */
@Composable
fun SimCellPage(
    subId: Int,
    cellStates: Map<Int, CellInfoModel>,
    overrideStates: Map<Int, CellInfoModel>?,
    onShowBandHelp: () -> Unit,
    pagerStart: Int?,
    pagerEnd: Int?,
    preferredSubId: Int?,
) {
    // An override entry wins even when the live map has the same subId. A subId missing from both
    // maps gets a new placeholder that carries the subId and a fixed status text, and it is
    // rebuilt on every recomposition.
    val cell = overrideStates?.get(subId) ?: cellStates[subId] ?: CellInfoModel(statusText = "\u52a0\u8f7d\u4e2d...", subId = subId)
    // The comparison ignores case, so "nr" also counts as NR. Any other RAT, blank included, is
    // shown with the LTE labels and fields.
    val nr = cell.rat.equals("NR", ignoreCase = true)
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            "${cell.rat}  ${cell.band}",
            modifier = Modifier.clickable(onClick = onShowBandHelp),
            style = MaterialTheme.typography.titleMedium,
        )
        // Only the label changes with the RAT; the value shown is cell.nci in both cases.
        Text("${cell.operator}  TAC ${cell.tac}  PCI ${cell.pci}  ${if (nr) "NCI" else "ECI"} ${cell.nci}")
        Text("${if (nr) "NR-ARFCN" else "EARFCN"} ${cell.earfcn}  ${cell.dlFreqMHz}")
        // NR cells show the ss-prefixed RSRP, RSRQ and SINR fields, and all others show the plain
        // ones.
        Text(
            if (nr) "RSRP ${cell.ssRsrp}  RSRQ ${cell.ssRsrq}  SINR ${cell.ssSinr}"
            else "RSRP ${cell.rsrp}  RSRQ ${cell.rsrq}  SINR ${cell.sinr}",
        )
        // The status line appears only when its text is not blank, which is how the placeholder's
        // text reaches the screen.
        if (cell.statusText.isNotBlank()) Text(cell.statusText, style = MaterialTheme.typography.labelSmall)
    }
}
