package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.model.menu.LteQuariLorBody
import com.welrelor.networkhelper.network.map.LteBelveTro

/**
 * Pulls LTE site rows from the backend, then saves the response locally.
 *
 * @param body the LTE site query.
 * @return the station rows from the server response.
 */
internal suspend fun ServingStationOverlay.queryLteSiteRows(body: LteQuariLorBody): List<LteBelveTro> {
  val response = api.queryLteSite(body).requiredBody()
  // Any result of the save is dropped, and the rows returned come from the server response, not
  // from the cache.
  databaseOrNull { local.saveLteSites(response) }
  return response.stationRows()
}
