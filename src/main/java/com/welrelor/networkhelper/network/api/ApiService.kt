package com.welrelor.networkhelper.network.api

import com.welrelor.networkhelper.network.model.LteBatchUpsertReq
import com.welrelor.networkhelper.network.model.NrBatchUpsertReq
import com.welrelor.networkhelper.network.model.PluginDownloadCandidateItem
import com.welrelor.networkhelper.network.model.PluginUploadReportReq
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's server API, a Retrofit interface on the server's base URL. Its endpoints come in with
 * the jobs that call them; the view models that take it keep it for those.
 */
interface ApiService {
    /** The plugin builds offered for download, newest first. */
    @GET("plugin/download/candidates")
    suspend fun pluginDownloadCandidates(): List<PluginDownloadCandidateItem>

    /** Uploads a plugin file for the firmware build [buildDisplayId]; the reply tells the outcome. */
    @POST("plugin/upload")
    suspend fun uploadPlugin(@Query("buildDisplayId") buildDisplayId: String, @Body file: RequestBody): Response<ResponseBody>

    /** Records the outcome of a plugin upload; an HTTP error status fails the call. */
    @POST("plugin/upload/report")
    suspend fun reportPluginUpload(@Body req: PluginUploadReportReq)

    /** Adds or replaces LTE cells in the server's cell-parameter library; an HTTP error status fails the call. */
    @POST("cell-params/lte/batch-upsert")
    suspend fun batchUpsertLteCellParams(@Body req: LteBatchUpsertReq)

    /** Adds or replaces NR cells in the server's cell-parameter library; an HTTP error status fails the call. */
    @POST("cell-params/nr/batch-upsert")
    suspend fun batchUpsertNrCellParams(@Body req: NrBatchUpsertReq)
}
