package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.network.model.NrBelveTroItem
import com.welrelor.networkhelper.network.model.NrQueryReq
import com.welrelor.networkhelper.network.model.NrSiteQueryResp

/**
 * Unlike queryNrCells, a failed fetch here is not turned into an empty list; requiredBody decides
 * what happens without a body.
 */
suspend fun ServingStationOverlay.queryNrSite(request: NrQueryReq): List<NrBelveTroItem> {
    val apiResult: NrSiteQueryResp = requiredBody(api.queryNrSite(request))
    // Store the site response locally before turning it into rows.
    databaseOrNull { local.saveNrSite(apiResult) }
    return stationRows(apiResult)
}
