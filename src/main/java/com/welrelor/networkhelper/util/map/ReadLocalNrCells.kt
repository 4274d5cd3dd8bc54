package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.network.model.NrQuariLorResp
import com.welrelor.networkhelper.network.model.NrQueryReq

/**
 * Reads the cached 5G sector response that matches the lookup.
 *
 * @param request the 5G lookup.
 * @return the cached sector response, or null when nothing was read.
 */
internal suspend fun ServingStationOverlay.readLocalNrCells(request: NrQueryReq): NrQuariLorResp? {
  // A null here can mean either nothing is cached or the database read gave no value.
  return databaseOrNull { local.readNrCells(request) }
}
