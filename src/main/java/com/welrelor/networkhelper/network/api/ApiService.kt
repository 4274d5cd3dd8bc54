package com.welrelor.networkhelper.network.api

import com.welrelor.networkhelper.model.menu.LteQuariLorBody
import com.welrelor.networkhelper.model.menu.LteQuariLorResp
import com.welrelor.networkhelper.network.model.LteBatchUpsertReq
import com.welrelor.networkhelper.network.model.NrBatchUpsertReq
import com.welrelor.networkhelper.network.model.NrQuariLorResp
import com.welrelor.networkhelper.network.model.NrQueryReq
import com.welrelor.networkhelper.network.model.PluginUploadReportReq
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's server API, a Retrofit interface on the server's base URL. Its endpoints come in with
 * the jobs that call them; the view models that take it keep it for those.
 */
interface ApiService {
    /** Records the outcome of a plugin upload; an HTTP error status fails the call. */
    @POST("plugin/upload/report")
    suspend fun reportPluginUpload(@Body req: PluginUploadReportReq)

    /** Adds or replaces LTE cells in the server's cell-parameter library; an HTTP error status fails the call. */
    @POST("cell-params/lte/batch-upsert")
    suspend fun batchUpsertLteCellParams(@Body req: LteBatchUpsertReq)

    /** Adds or replaces NR cells in the server's cell-parameter library; an HTTP error status fails the call. */
    @POST("cell-params/nr/batch-upsert")
    suspend fun batchUpsertNrCellParams(@Body req: NrBatchUpsertReq)

    /** The server library's LTE cells that match the query; the caller reads the status. */
    @POST("cell-params/lte/query")
    suspend fun queryLteCellParams(@Body body: LteQuariLorBody): Response<LteQuariLorResp>

    /** The server library's NR cells that match the query; the caller reads the status. */
    @POST("cell-params/nr/query")
    suspend fun queryNrCellParams(@Body request: NrQueryReq): Response<NrQuariLorResp>
}
