package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.network.model.NrBelveTroItem
import com.welrelor.networkhelper.network.model.NrQueryReq

/**
 * Requests the 5G sector rows from the backend, then saves the response locally.
 *
 * @param request the 5G query.
 * @return the sector items from the server response.
 */
internal suspend fun ServingStationOverlay.queryNrCellItems(request: NrQueryReq): List<NrBelveTroItem> {
  val response = api.queryNrCellParams(request).requiredBody()
  // The save's result is ignored, and the caller gets the server's data, not a fresh read of the
  // cache.
  databaseOrNull { local.saveNrCells(response) }
  return response.data
}
