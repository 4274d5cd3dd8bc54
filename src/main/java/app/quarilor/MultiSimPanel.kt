/*
 * Draws a panel with a SIM selector bar, optional action buttons and a horizontal pager holding
 * one cell page per subscription id. Cell states and ids come from the view model's flows unless
 * the caller passes overrides. The caller owns the selected index, and the pager follows it
 * through effects: caller changes scroll the pager, and swipes are reported back. The current
 * page's state is reported through onCurrentState, and the panel jumps once to the preferred
 * subscription when it shows the view model's data.
 */
package app.quarilor

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welrelor.networkhelper.viewmodel.signal.NetworkPanelMultiSimViewModel
import radio.nrca.CellInfoModel

@Composable
fun renderMultiSimPanel(
    modifier: Modifier = Modifier,
    model: NetworkPanelMultiSimViewModel = viewModel(),
    selectedSubIndex: Int,
    onSelectedIndexChange: (Int) -> Unit,
    onCurrentState: (CellInfoModel) -> Unit,
    onShowBandHelp: () -> Unit,
    onRefreshClick: (() -> Unit)?,
    onSettingsClick: (() -> Unit)?,
    onCellStatesLoaded: ((Map<Int, CellInfoModel>, List<Int>) -> Unit)?,
    overrideCellStates: Map<Int, CellInfoModel>?,
    overrideSubIds: List<Int>?,
    pagerStart: Int?,
    pagerEnd: Int?,
    isInitialized: Boolean,
) {
    // Each collected flow triggers recomposition when it emits a new value.
    val subscriptions by model.activeSubscriptions.collectAsState()
    // Reads the state's value directly, so only its cellStates map, keyed by subscription id, is
    // kept.
    val modelCellStates = model.uiState.collectAsState().value.cellStates
    val preferredSubId by model.preferredSubscriptionId.collectAsState()

    // Explicitly passed states and subscription ids take precedence over the view model's data
    val cellStates = overrideCellStates ?: modelCellStates
    val subIds = overrideSubIds ?: subscriptions.map { it.subscriptionId }
    // Nothing is drawn without ids, and this return also keeps lastIndex at zero or more, which
    // coerceIn below needs because a minimum above the maximum throws.
    if (subIds.isEmpty()) return

    // Runs again whenever the map or the id list changes by equality, so the caller always sees
    // the pair the panel is showing.
    LaunchedEffect(cellStates, subIds) {
        onCellStatesLoaded?.invoke(cellStates, subIds)
    }

    // Keeps the caller's index inside the pager's range: with two ids, 5 becomes 1 and -1 becomes
    // 0.
    val safeIndex = selectedSubIndex.coerceIn(0, subIds.lastIndex)
    // The initial page is used only on first composition, while the page-count lambda reads subIds
    // on each call, so the count follows the list.
    val pagerState = rememberPagerState(initialPage = safeIndex) { subIds.size }
    val scope = rememberCoroutineScope()
    val panelSettings = rememberPanelSettings().settings

    // Scrolls the pager when the caller changes the selection; on first composition the pager is
    // already on this page.
    LaunchedEffect(safeIndex) {
        pagerState.animateScrollToPage(safeIndex)
    }
    LaunchedEffect(pagerState.currentPage) {
        // The check stops the panel from reporting a page the caller has just selected, so only
        // swipes are sent back.
        if (pagerState.currentPage != safeIndex) {
            onSelectedIndexChange(pagerState.currentPage)
        }
    }

    val subId = subIds[pagerState.currentPage]
    // A subscription with no entry yet gets a CellInfoModel with update time 0 for that id.
    val currentUi = cellStates[subId]
        ?: CellInfoModel(statusText = "\u52a0\u8f7d\u4e2d...", updateTime = 0L, subId = subId)
    // Keyed on id and update time, so the caller is told when the page changes or its state is
    // updated, not on every recomposition.
    LaunchedEffect(subId, currentUi.updateTime) {
        onCurrentState(currentUi)
    }

    // Saved across recreation, so the jump to the preferred subscription is not repeated.
    var preferredPageApplied by rememberSaveable { mutableStateOf(false) }
    // Jump once to the preferred subscription when the panel shows the view model's data
    LaunchedEffect(subIds, preferredSubId, overrideCellStates) {
        // Overrides turn the jump off. The flag is set only once the id is found, so while indexOf
        // returns -1 the effect tries again when subIds or preferredSubId change.
        if (overrideCellStates == null && !preferredPageApplied) {
            val index = subIds.indexOf(preferredSubId)
            if (index >= 0) {
                pagerState.scrollToPage(index)
                // Reports the new index at once, so the caller's selection agrees with the page
                // the pager just jumped to.
                onSelectedIndexChange(index)
                preferredPageApplied = true
            }
        }
    }

    Column(modifier = modifier) {
        // The selector and action row appear only after initialization; the pager is drawn either
        // way.
        if (isInitialized) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .border(
                            1.dp,
                            MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.45f),
                            MaterialTheme.shapes.large,
                        ),
                    shape = MaterialTheme.shapes.large,
                    color = MaterialTheme.colorScheme.surfaceContainerLowest.copy(alpha = 0.42f),
                    tonalElevation = 0.dp,
                    shadowElevation = 0.dp,
                ) {
                    SimSelectorBar(
                        pagerState = pagerState,
                        subIds = subIds,
                        onSelectedIndexChange = onSelectedIndexChange,
                        scope = scope,
                        subscriptions = subscriptions,
                        preferredSubId = preferredSubId,
                    )
                }
                // The action surface is shown when a callback is given or the panel settings ask
                // for extra actions.
                if (onRefreshClick != null || onSettingsClick != null || panelSettings.showExtraActions) {
                    Surface(
                        modifier = Modifier.border(
                            1.dp,
                            MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.45f),
                            MaterialTheme.shapes.large,
                        ),
                        shape = MaterialTheme.shapes.large,
                        color = MaterialTheme.colorScheme.surfaceContainerLowest.copy(alpha = 0.42f),
                        tonalElevation = 0.dp,
                        shadowElevation = 0.dp,
                    ) {
                        PanelActionButtons(
                            onRefreshClick = onRefreshClick,
                            onSettingsClick = onSettingsClick,
                            settings = panelSettings,
                        )
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
        }
        // Each page gets its own id together with the full state map and any overrides.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
            SimCellPage(
                subId = subIds[page],
                cellStates = cellStates,
                overrideStates = overrideCellStates,
                onShowBandHelp = onShowBandHelp,
                pagerStart = pagerStart,
                pagerEnd = pagerEnd,
                preferredSubId = preferredSubId,
            )
        }
    }
}
