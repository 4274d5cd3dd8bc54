package com.welrelor.networkhelper.viewmodel.menu

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db3.LteSiteClient
import app.quarilor.ErrorState
import app.quarilor.Idle
import app.quarilor.Loading
import app.quarilor.LteResult
import app.quarilor.NrResult
import app.quarilor.QuariLorState
import app.zaltanex.RadioType
import com.welrelor.networkhelper.model.menu.LteQuariLorBody
import com.welrelor.networkhelper.network.api.ApiService
import com.welrelor.networkhelper.network.model.NrQueryReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The cell-parameter query of the menu: asks the server's library for the LTE or NR cells that match
 * the form and keeps the answer in [uiState]; the rows it gets are also kept in the local library.
 * A newer query cancels the one still running, so an older answer never replaces a newer one.
 */
class MenuQuariLorViewModel(
    private val api: ApiService,
    private val local: LteSiteClient,
) : ViewModel() {
    private val _uiState = MutableStateFlow<QuariLorState>(Idle)
    val uiState: StateFlow<QuariLorState> = _uiState.asStateFlow()

    var queryJob: Job? = null

    /**
     * Runs the query the form describes. LTE needs the TAC and the EARFCN, else nothing is sent and
     * the last result stays; NR needs any one key, else the result is cleared. [context] is the
     * screen's; the query needs nothing of it.
     */
    fun query(context: Context, radioType: RadioType, tac: Int?, earfcn: Int?, cellIdentity: String?, pci: Int?, cellId: Int?) {
        val identity = cellIdentity?.trim()?.takeIf { it.isNotEmpty() }
        if (radioType == RadioType.LTE) {
            if (tac == null || earfcn == null) return
            launchQuery { queryLte(LteQuariLorBody(tac, earfcn, identity?.toLongOrNull(), pci, cellId)) }
        } else if (identity != null || pci != null || earfcn != null || tac != null) {
            launchQuery { queryNr(NrQueryReq(identity, pci, earfcn, tac)) }
        } else {
            clearQueryResult()
        }
    }

    private fun launchQuery(block: suspend () -> Unit) {
        queryJob?.cancel()
        _uiState.value = Loading
        queryJob = viewModelScope.launch { block() }
    }

    suspend fun queryLte(body: LteQuariLorBody) {
        val resp = answer { api.queryLteCellParams(body) } ?: return
        _uiState.value = LteResult(resp)
        runCatching { local.saveLteCells(resp) }
    }

    suspend fun queryNr(request: NrQueryReq) {
        val resp = answer { api.queryNrCellParams(request) } ?: return
        _uiState.value = NrResult(resp)
        // the local library keys NR cells by GCellID, so rows without one stay on the screen only
        runCatching { local.saveNrCells(resp) }
    }

    /** The body of a successful answer; an error status, no body or no connection end in [ErrorState]. */
    private suspend fun <T> answer(call: suspend () -> Response<T>): T? {
        val message = try {
            val response = call()
            val body = response.body()
            if (response.isSuccessful && body != null) return body
            "HTTP ${response.code()}" + (response.errorBody()?.string()?.trim()?.takeIf { it.isNotEmpty() }?.let { " - $it" } ?: "")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.message ?: e.javaClass.simpleName
        }
        _uiState.value = ErrorState(message)
        return null
    }

    fun clearQueryResult() {
        queryJob?.cancel()
        _uiState.value = Idle
    }

    /** Stops a running query and clears the result. */
    fun stop() = clearQueryResult()
}
