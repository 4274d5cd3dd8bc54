package com.welrelor.networkhelper.network.api

import com.welrelor.networkhelper.network.model.DevAuthVerifyReq
import com.welrelor.networkhelper.network.model.DevAuthVerifyResp
import com.welrelor.networkhelper.network.model.LteBatchUpsertReq
import com.welrelor.networkhelper.network.model.NrBatchUpsertReq
import com.welrelor.networkhelper.network.model.PluginUploadReportReq
import com.welrelor.networkhelper.network.model.VersionUpdateResponse
import retrofit2.http.Body
import retrofit2.http.GET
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

    /** The newest release of the app; an HTTP error status (404: none published) fails the call. */
    @GET("app/version/latest")
    suspend fun latestVersion(): VersionUpdateResponse

    /** Checks a developer password; a wrong one fails the call with status 401. */
    @POST("developer/auth/verify")
    suspend fun verifyDevAuthPassword(@Body req: DevAuthVerifyReq): DevAuthVerifyResp
}
