package app.quarilor

import com.welrelor.networkhelper.model.menu.LteQuariLorResp
import com.welrelor.networkhelper.network.model.NrQuariLorResp

/** Where a cell-parameter query stands: nothing asked, running, failed, or an LTE or NR answer. */
sealed interface QuariLorState

/** No query has run, or its result was cleared. */
data object Idle : QuariLorState

/** A query is on its way to the server. */
data object Loading : QuariLorState

/** The query failed; [message] tells why. */
data class ErrorState(val message: String) : QuariLorState

/** The server's LTE rows for the query. */
data class LteResult(val resp: LteQuariLorResp) : QuariLorState

/** The server's NR rows for the query. */
data class NrResult(val resp: NrQuariLorResp) : QuariLorState
