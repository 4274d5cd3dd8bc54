/*
 * Coordinates the band-query screen's state through one UiState flow and the band repository. Work
 * goes through runBand or refresh, which set the busy flag, run a repository call and then clear
 * busy. On success they can start a waiter that posts a success message once the target bands or
 * cell are seen. Each message clears itself on a timer keyed by messageId. A registry handler set
 * up in init and removed in onCleared lets outside code trigger reconnect.
 */
package com.welrelor.networkhelper.viewmodel.menu

import android.app.Application
import android.telephony.SubscriptionManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import zaltanex.MessageType
import zaltanex.QuickRequest
import zaltanex.TargetRequest
import zaltanex.UiState
import bandplan.buildQuickBands
import cellsource.detectSource
import com.welrelor.networkhelper.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qmi.BandInfo
import qmi.BandQueryRequest
import qmi.BandQueryResult
import qmi.BandRepository
import qmi.BandSelection
import qmi.Cell
import qmi.CellSource
import qmi.RatMode
import qmi.normalizeBands
import qmi.pending
import jf.ViewModelRegistry
import android.content.Context

class QmiZaltaNexViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The timer job for the current message; cancelled and replaced by each showMessage call.
     */
    private var messageJob: Job? = null
    private var targetJob: Job? = null
    /**
     * A token that increases with every showMessage and clearMessage call, so an older timer can
     * tell it has been superseded.
     */
    private var messageId = 0L
    /**
     * The request the running target waiter was started for; its job only posts success while this
     * still refers to that same object.
     */
    private var targetRequest: TargetRequest? = null
    private var quickJob: Job? = null
    private var quickRequest: QuickRequest? = null
    /**
     * The slot number paired with the cells last given to startQuickWait; cellsForSlot reads it
     * and selectSlot clears it.
     */
    private var slotCells: Pair<Int, List<Cell>>? = null
    private var pendingMessage: String? = null
    private var pendingSelection: BandSelection? = null

    // Slot and subscription id the pending quick selection was made for.
    private var pendingSimBinding: Pair<Int, Int>? = null

    /**
     * This is a var because reconnect replaces it with a new repository after reconnecting the old
     * one.
     */
    private var repository = BandRepository(application)

    init {
        // The handler calls reconnect from outside, and onCleared removes it so the registry does
        // not keep this instance.
        ViewModelRegistry.releaseHandlers[this] = { reconnect() }
    }

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state.asStateFlow()
    private var lastSlot = -1
    private val prefs = application.getSharedPreferences("qmi_cell_rat_restore", Context.MODE_PRIVATE)

    fun runBand(
        slot: Int,
        refreshAfter: Boolean = false,
        restoreOnFail: Boolean = !refreshAfter,
        bands: BandInfo? = null,
        onDone: (() -> Unit)? = null,
        cell: Cell? = null,
        action: suspend () -> Unit
    ) {
        // Calls made while another operation is running are dropped without any message.
        if (uiState.value.busy) return
        clearWaiters()
        clearMessage()
        state.update { it.copy(busy = true, error = null, info = null) }
        viewModelScope.launch {
            try {
                action()
                onDone?.invoke()
                when {
                    // The bands waiter takes priority, so a quick cell waiter starts only when
                    // bands is null.
                    bands != null -> startTargetWait(slot, bands)
                    cell != null -> startQuickWait(slot, cell)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the catch for Exception below does not swallow
                // coroutine cancellation.
                throw e
            } catch (e: IllegalArgumentException) {
                // This runs when a require check fails, such as the one in revalidateSim, and
                // shows the invalid-input text instead of a read failure.
                showInvalidInput(e)
            } catch (e: Exception) {
                // The shown bands are reset to the pending form of the last queried current bands;
                // if there is no query, they become null.
                if (restoreOnFail) state.update { it.copy(bands = it.query?.current?.pending()) }
                showMessage(getApplication<Application>().getString(R.string.qmi_read_failed, e.message.orEmpty()))
            } finally {
                state.update { it.copy(busy = false) }
            }
            // This runs after the finally block has cleared busy, because refresh throws while
            // busy; refresh already shows its own error, so the runCatching here only drops the
            // rethrow.
            if (refreshAfter) runCatching { refresh() }
        }
    }

    fun showMessage(
        error: String? = null,
        info: String? = null,
        type: MessageType = if (error != null) MessageType.ERROR else MessageType.SUCCESS
    ) {
        messageJob?.cancel()
        val id = ++messageId
        state.update { it.copy(error = error, info = info, messageType = type) }
        messageJob = viewModelScope.launch {
            delay(type.displayMillis)
            // Checked again after the delay because clearMessage also bumps messageId, which
            // turns a pending timer into a no-op.
            if (messageId == id) state.update { it.copy(error = null, info = null) }
        }
    }

    /**
     * Both a changed SIM and missing supported-band data raise IllegalArgumentException, which
     * runBand turns into the invalid-input message.
     */
    private fun selectionConfirmed(selection: BandSelection, query: BandQueryResult) {
        revalidateSim()
        val current = uiState.value
        val supported = query.supported ?: throw IllegalArgumentException(
            getApplication<Application>().getString(R.string.qmi_no_hardware)
        )
        val band = buildQuickBands(selection, query.current, supported, current.keepNr, current.label, current.subtitle)
        val mode = selection.mode
        state.update {
            it.copy(
                bands = if (mode == RatMode.BAND) band else query.current.pending(),
                nrLocked = mode == RatMode.BAND && selection.rat == "nr",
                selection = selection
            )
        }
        showMessage(
            info = getApplication<Application>().getString(R.string.qmi_quick_ready, selection.slot),
            type = MessageType.INFO
        )
    }

    private fun startQuickWait(slot: Int, cell: Cell) {
        clearWaiters()
        val cells = listOf(cell)
        val request = QuickRequest(slot, System.currentTimeMillis(), cells)
        slotCells = slot to cells
        quickRequest = request
        showMessage(info = getApplication<Application>().getString(R.string.qmi_cell_waiting), type = MessageType.INFO)
        quickJob = viewModelScope.launch {
            // The identity check stops a waiter whose request has since been cleared or replaced
            // from posting success.
            if (repository.awaitCells(request) && quickRequest === request) {
                quickRequest = null
                showMessage(type = MessageType.SUCCESS)
            }
        }
    }

    fun cellsForSlot(slot: Int): List<Cell> {
        // Returns an empty list when no cells were recorded or they belong to another slot.
        return slotCells?.takeIf { it.first == slot }?.second ?: emptyList()
    }

    fun selectSlot(slot: Int) {
        if (uiState.value.busy) return
        // lastSlot is set back to -1 only when the slot actually changes.
        if (slot != uiState.value.slot) lastSlot = -1
        if (pendingSelection?.slot != slot) pendingSelection = null
        // A pending selection or SIM binding made for another slot is discarded.
        if (pendingSimBinding?.first != slot) pendingSimBinding = null
        clearWaiters()
        slotCells = null
        state.update {
            // Re-selecting the current slot keeps its label, subtitle and cells; switching slots
            // clears them, and query and bands are always cleared.
            val same = slot == it.slot
            it.copy(
                slot = slot,
                query = null,
                bands = null,
                nrLocked = false,
                label = if (same) it.label else "",
                subtitle = if (same) it.subtitle else "",
                cellMap = if (same) it.cellMap else emptyMap(),
                cells = if (same) it.cells else emptyList(),
                source = CellSource.UNKNOWN
            )
        }
        // The query was cleared above, so if this read fails, the restore in runBand leaves bands
        // null.
        runBand(slot) {
            val query = repository.queryBand(slot)
            state.update { it.copy(query = query, bands = query.current.pending()) }
        }
    }

    suspend fun refresh() {
        // The message reads "please wait for the current operation to finish".
        if (uiState.value.busy) throw IllegalStateException("请等待当前操作完成")
        clearWaiters()
        clearMessage()
        state.update { it.copy(busy = true, error = null, info = null) }
        try {
            val query = repository.queryBand(uiState.value.slot)
            // A separate repository is used for the modem query and is always reconnected
            // afterwards, even after cancellation, through NonCancellable.
            val helper = BandRepository(getApplication<Application>())
            try {
                helper.queryModem(BandQueryRequest(helper, uiState.value.slot, false))
            } finally {
                withContext(NonCancellable) { helper.reconnectSlot() }
            }
            state.update {
                it.copy(
                    query = query,
                    bands = query.current.pending(),
                    nrLocked = false,
                    source = detectSource(query, it.cells, cellsForSlot(it.slot))
                )
            }
        } catch (e: Exception) {
            // On failure the stale query and bands are cleared, then the exception is rethrown to
            // the caller once busy is reset.
            state.update { it.copy(query = null, bands = null) }
            showMessage(getApplication<Application>().getString(R.string.qmi_read_failed, e.message ?: ""))
            throw e
        } finally {
            state.update { it.copy(busy = false) }
        }
    }

    suspend fun reconnect() {
        clearWaiters()
        repository.reconnectSlot()
        // The old repository is reconnected before it is replaced, so later calls use a fresh
        // instance.
        repository = BandRepository(getApplication<Application>())
        state.update { it.copy(query = null, bands = null, error = null, info = null) }
    }

    // A quick selection is only valid while the same SIM stays in the selected slot.
    fun revalidateSim() {
        // With no quick selection pending, there is nothing to check.
        val binding = pendingSimBinding ?: return
        val slot = binding.first
        val subscriptionId = binding.second
        // A null subscription id, for example when the slot is empty, never matches the stored id,
        // so the check fails.
        require(uiState.value.slot == slot && subscriptionIdFor(slot) == subscriptionId) {
            getApplication<Application>().getString(R.string.qmi_quick_sim_changed)
        }
    }

    override fun onCleared() {
        ViewModelRegistry.releaseHandlers.remove(this)
        // viewModelScope is already cancelled here, so the reconnect runs in its own IO scope.
        CoroutineScope(Dispatchers.IO).launch { repository.reconnectSlot() }
    }

    fun subscriptionIdFor(slot: Int): Int? {
        // Slots are numbered from 1 here, while SubscriptionManager counts from 0, so slot 1 maps
        // to index 0; any exception, such as a missing permission, returns null.
        return runCatching {
            getApplication<Application>().getSystemService(SubscriptionManager::class.java)
                ?.getActiveSubscriptionInfoForSimSlotIndex(slot - 1)?.subscriptionId
        }.getOrNull()
    }

    fun startTargetWait(slot: Int, bands: BandInfo) {
        clearWaiters()
        val request = TargetRequest(slot, bands, System.currentTimeMillis())
        targetRequest = request
        showMessage(info = getApplication<Application>().getString(R.string.qmi_target_waiting), type = MessageType.INFO)
        targetJob = viewModelScope.launch {
            // As in startQuickWait, only the request that is still current may post success.
            if (repository.awaitBands(request) && targetRequest === request) {
                targetRequest = null
                showMessage(type = MessageType.SUCCESS)
            }
        }
    }

    fun clearWaiters() {
        targetJob?.cancel()
        // Nulling the requests also makes a waiter that has already returned from await fail its
        // identity check.
        targetRequest = null
        quickJob?.cancel()
        quickRequest = null
    }

    fun clearMessage() {
        // Bumping the token means a timer that was already past its delay will not clear a later
        // message.
        messageId += 1L
        messageJob?.cancel()
        state.update { it.copy(error = null, info = null) }
    }

    fun editBands(transform: (BandInfo) -> BandInfo?) {
        if (uiState.value.busy) return
        clearWaiters()
        clearMessage()
        // The transform runs inside update, which may retry the lambda, so it can be called more
        // than once; a null result clears the bands.
        state.update { current ->
            val edited = current.bands?.let(transform)?.let { bands ->
                normalizeBands(bands, current.query?.supported, current.keepNr, current.label, current.subtitle)
            }
            current.copy(
                bands = edited,
                nrLocked = current.nrLocked && edited?.rats?.contains("nr") == true
            )
        }
    }

    fun showInvalidInput(e: IllegalArgumentException) {
        // A null exception message is shown as empty text.
        showMessage(getApplication<Application>().getString(R.string.qmi_invalid_input, e.message ?: ""))
    }
}
