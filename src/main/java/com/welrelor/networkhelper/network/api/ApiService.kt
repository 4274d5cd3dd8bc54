package com.welrelor.networkhelper.network.api

import com.welrelor.networkhelper.model.menu.LteQuariLorBody
import com.welrelor.networkhelper.model.menu.LteQuariLorResp
import com.welrelor.networkhelper.network.map.LteSiteQueryResp
import com.welrelor.networkhelper.network.model.DevAuthVerifyReq
import com.welrelor.networkhelper.network.model.DevAuthVerifyResp
import com.welrelor.networkhelper.network.model.LteBatchUpsertReq
import com.welrelor.networkhelper.network.model.NearbyCellsRequest
import com.welrelor.networkhelper.network.model.NearbyCellsResponse
import com.welrelor.networkhelper.network.model.NrBatchUpsertReq
import com.welrelor.networkhelper.network.model.NrQuariLorResp
import com.welrelor.networkhelper.network.model.NrQueryReq
import com.welrelor.networkhelper.network.model.NrSiteQueryResp
import com.welrelor.networkhelper.network.model.PluginDownloadCandidateItem
import com.welrelor.networkhelper.network.model.PluginUploadReportReq
import com.welrelor.networkhelper.network.model.VersionUpdateResponse
import com.welrelor.networkhelper.util.map.DriveStationSnapshot
import com.welrelor.networkhelper.util.map.ServingStationLookup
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

    /** The server library's LTE cells that match the query; the caller reads the status. */
    @POST("cell-params/lte/query")
    suspend fun queryLteCellParams(@Body body: LteQuariLorBody): Response<LteQuariLorResp>

    /** The server library's NR cells that match the query; the caller reads the status. */
    @POST("cell-params/nr/query")
    suspend fun queryNrCellParams(@Body request: NrQueryReq): Response<NrQuariLorResp>

    /** The NR query of [queryNrCellParams], its answer read directly; an HTTP error status fails the call. */
    @POST("cell-params/nr/query")
    suspend fun queryNrParamList(@Body request: NrQueryReq): NrQuariLorResp

    /** The LTE site of the cell the query names: `anchor` is the matched row, `data` the site's other rows. */
    @POST("cell-params/lte/site")
    suspend fun queryLteSite(@Body body: LteQuariLorBody): Response<LteSiteQueryResp>

    /** The NR site of the cell the query names: `anchor` is the matched row, `data` the site's other rows. */
    @POST("cell-params/nr/site")
    suspend fun queryNrSite(@Body request: NrQueryReq): Response<NrSiteQueryResp>

    /** The newest release of the app; an HTTP error status (404: none published) fails the call. */
    @GET("app/version/latest")
    suspend fun latestVersion(): VersionUpdateResponse

    /** Checks a developer password; a wrong one fails the call with status 401. */
    @POST("developer/auth/verify")
    suspend fun verifyDevAuthPassword(@Body req: DevAuthVerifyReq): DevAuthVerifyResp

    /**
     * The station of a serving cell (RAT "LTE" or "NR", operator, cell id, TAC and channel as the cell
     * view shows them), matched in the server's cell-parameter library: `anchor` is the station with
     * its sectors, null when none matched; the flags tell why.
     */
    @GET("map/serving-station")
    suspend fun servingStation(
        @Query("rat") rat: String,
        @Query("operator") operator: String,
        @Query("cell_id") cellId: String,
        @Query("tac") tac: String,
        @Query("arfcn") arfcn: String,
    ): Response<ServingStationLookup<DriveStationSnapshot>>

    /** The library's cells within a radius of a WGS-84 point, of one band and RAT when given. */
    @POST("cell-params/nearby")
    suspend fun queryNearbyCells(@Body req: NearbyCellsRequest): Response<NearbyCellsResponse>
}
