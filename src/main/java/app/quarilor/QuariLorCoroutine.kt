/*
 * Private helpers for the cell query screen. They start LTE or NR lookups on the view model,
 * keeping at most one query job alive, and maintain a history of at most 20 cell records. That
 * history has two modes: an untracked mode that drops near-duplicates, and a task mode that
 * follows query sequence numbers. The remaining helpers forward environment refreshes and finish
 * navigation transitions.
 */
package app.quarilor

import android.content.Context
import androidx.collection.MutableObjectFloatMap
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.ComposeNavigator
import radio.nrca.CellInfoModel
import com.welrelor.networkhelper.model.menu.LteQuariLorBody
import com.welrelor.networkhelper.network.model.NrQueryReq
import com.welrelor.networkhelper.viewmodel.menu.MenuQuariLorViewModel
import environment.refreshEnvironmentState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun queryCellInfo(
    cellInfo: CellInfoModel,
    queryPci: Int?,
    queryEarfcn: Int?,
    queryPhysicalCellId: Long?,
    querySsb: Int?,
    menuQuariLorViewModel: MenuQuariLorViewModel
) {
    // Any new query cancels the previous queryJob before launching, so only the latest lookup can
    // still be running.
    when (cellInfo.cellType) {
        "LTE" -> {
            // LTE needs pci, earfcn and physical cell id, with ssb optional; if any of those three
            // is missing, nothing runs and the previous result stays.
            if (queryPci != null && queryEarfcn != null && queryPhysicalCellId != null) {
                val queryBody = LteQuariLorBody(queryPci, queryEarfcn, queryPhysicalCellId, querySsb)
                menuQuariLorViewModel.queryJob?.cancel()
                menuQuariLorViewModel.queryJob = menuQuariLorViewModel.viewModelScope.launch {
                    menuQuariLorViewModel.queryLte(queryBody)
                }
            }
        }
        "NR" -> {
            // A blank cell id or a bare "-" counts as absent; for example, " - " trims to "-" and
            // becomes null.
            val nrCell = cellInfo.cellId.trim().takeIf { it.isNotEmpty() && it != "-" }
            // Any single identifier is enough to query NR; with none of them, the result is
            // cleared instead.
            if (nrCell != null || queryPci != null || queryEarfcn != null || querySsb != null) {
                val nrQueryReq = NrQueryReq(nrCell, queryPci, queryEarfcn, querySsb)
                menuQuariLorViewModel.queryJob?.cancel()
                menuQuariLorViewModel.queryJob = menuQuariLorViewModel.viewModelScope.launch {
                    menuQuariLorViewModel.queryNr(nrQueryReq)
                }
            } else {
                menuQuariLorViewModel.clearQueryResult()
            }
        }
        else -> {
            menuQuariLorViewModel.clearQueryResult()
        }
    }
}

private fun recordCellInfo(
    cellInfo: CellInfoModel,
    queryTaskSeq: Int?,
    queryTaskId: Int?,
    recordQueryTaskSeq: MutableState<Int>,
    cellRecords: MutableState<List<CellRecord>>,
    maxSeqCount: MutableState<Int>
) {
    // Cells whose pci, arfcn and cell id are all "-" are never recorded.
    if (cellInfo.pci != "-" || cellInfo.arfcn != "-" || cellInfo.cellId != "-") {
        val isNr = cellInfo.signalType == "NR"
        val timestamp = if (cellInfo.timestamp > 0L) cellInfo.timestamp else System.currentTimeMillis()
        val mode = cellInfo.cellType.ifBlank { "-" }
        val record = CellRecord(
            timestamp,
            mode,
            cellInfo.pci,
            cellInfo.arfcn,
            cellInfo.cellId,
            if (isNr) cellInfo.nrRsrp else cellInfo.lteRsrp,
            if (isNr) cellInfo.nrRsrq else cellInfo.lteRsrq,
            if (isNr) cellInfo.nrSinr else cellInfo.lteSinr
        )
        // Int.MIN_VALUE marks a history that belongs to no task, so leaving task mode wipes the
        // list once.
        if (queryTaskSeq == null) {
            if (recordQueryTaskSeq.value != Int.MIN_VALUE) {
                cellRecords.value = emptyList()
                maxSeqCount.value = -1
                recordQueryTaskSeq.value = Int.MIN_VALUE
            }
            val lastRecord = cellRecords.value.lastOrNull()
            // A repeat of the same cell within one second is dropped: a record at 10500 after one
            // at 10000 is skipped, while one at 11000 is appended.
            if (lastRecord != null &&
                lastRecord.mode == mode &&
                lastRecord.pci == cellInfo.pci &&
                lastRecord.arfcn == cellInfo.arfcn &&
                lastRecord.cellId == cellInfo.cellId &&
                timestamp - lastRecord.time < 1000L
            ) {
                return
            } else {
                cellRecords.value = (cellRecords.value + record).takeLast(20)
            }
        } else {
            // A null task id is treated as 0, and a change of task id starts a fresh history.
            val taskId = queryTaskId ?: 0
            if (recordQueryTaskSeq.value != taskId) {
                cellRecords.value = emptyList()
                maxSeqCount.value = -1
                recordQueryTaskSeq.value = taskId
            }
            // A negative maxSeqCount means no record has been taken for this task yet. A higher
            // sequence appends exactly one record. A lower one removes trailing records without
            // appending; for example, max 5 and seq 3 drop the last two, capped at the list size.
            // An equal sequence changes nothing.
            if (maxSeqCount.value < 0) {
                cellRecords.value = (cellRecords.value + record).takeLast(20)
            } else if (queryTaskSeq > maxSeqCount.value) {
                cellRecords.value = (cellRecords.value + record).takeLast(20)
            } else if (queryTaskSeq < maxSeqCount.value) {
                val removeCount = maxSeqCount.value - queryTaskSeq
                cellRecords.value = cellRecords.value.dropLast(
                    if (removeCount > cellRecords.value.size) cellRecords.value.size else removeCount
                )
            }
            // Storing the latest sequence even when it went down lets a later higher sequence
            // append again.
            maxSeqCount.value = queryTaskSeq
        }
    }
}

/**
 * Forwards every argument unchanged to refreshEnvironmentState.
 */
private fun refreshEnvironment(
    context: Context,
    s: CoroutineScope,
    networkTypeLte: MutableState<Int?>,
    networkTypeNr: MutableState<Int?>,
    enableModemCount: MutableState<Int?>,
    registeredModemCount: MutableState<Int?>
) {
    refreshEnvironmentState(
        context,
        s,
        networkTypeLte,
        networkTypeNr,
        enableModemCount,
        registeredModemCount
    )
}

/** 过渡结束后标记可见条目的过渡完成，并移除非目标条目的层级记录 */
private fun pruneSelectedState(
    transition: Transition<NavBackStackEntry>,
    navController: NavController,
    backStackEntry: NavBackStackEntry,
    zIndices: MutableObjectFloatMap<String>,
    visibleEntries: State<List<NavBackStackEntry>>,
    composeNavigator: ComposeNavigator
) {
    // Acts only once the transition has settled, and only when the back stack is empty or the
    // settled target is this entry.
    if (transition.currentState == transition.targetState &&
        (navController.currentBackStackEntry == null || transition.targetState == backStackEntry)
    ) {
        visibleEntries.value.forEach { entry -> composeNavigator.state.markTransitionComplete(entry) }
        // Keeps just the z-index stored under the target entry's id.
        zIndices.removeIf { key, _ -> key != transition.targetState.id }
    }
}
