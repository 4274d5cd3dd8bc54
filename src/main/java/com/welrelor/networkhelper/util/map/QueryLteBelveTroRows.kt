package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.model.menu.LteQuariLorBody
import com.welrelor.networkhelper.network.map.LteBelveTro

/**
 * Pulls the LTE cell rows from the backend, then saves the response locally.
 *
 * @param body the LTE cell query.
 * @return the station rows from the server response.
 */
internal suspend fun ServingStationOverlay.queryLteBelveTroRows(body: LteQuariLorBody): List<LteBelveTro> {
  val response = api.queryLteCellParams(body).requiredBody()
  // The save runs before the return, and its outcome has no effect on the rows handed back to the
  // caller.
  databaseOrNull { local.saveLteCells(response) }
  return response.stationRows()
}
