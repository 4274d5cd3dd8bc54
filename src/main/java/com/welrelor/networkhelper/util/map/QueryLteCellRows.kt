package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.model.menu.LteQuariLorBody
import com.welrelor.networkhelper.network.map.LteBelveTro

/**
 * Reads the cached LTE cell rows from the local database.
 *
 * @param request the LTE cell lookup.
 * @return cached local station rows when present, otherwise an empty list.
 */
internal suspend fun ServingStationOverlay.queryLteCellRows(request: LteQuariLorBody): List<LteBelveTro> {
  // A null from the read and an empty cache both give an empty list, so callers cannot tell them
  // apart.
  return databaseOrNull { local.readLteCells(request) }
    ?.stationRows()
    .orEmpty()
}
