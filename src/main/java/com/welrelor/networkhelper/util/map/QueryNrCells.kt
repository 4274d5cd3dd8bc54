package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.network.model.NrBelveTroItem
import com.welrelor.networkhelper.network.model.NrQueryReq

// Falls back to an empty list when the lookup yields no response or no data.
suspend fun ServingStationOverlay.queryNrCells(request: NrQueryReq): List<NrBelveTroItem> =
    databaseOrNull { api.queryNrParamList(request) }?.data ?: emptyList()
