/*
 * Fetches a session's drive stations from the dao, and lookup errors reach the caller.
 */
package com.welrelor.networkhelper.ui.map

import com.welrelor.networkhelper.util.map.DriveStationEntity

private suspend fun AmapMapActivity.restoreSessionStations(sessionId: String?): List<DriveStationEntity> =
    dao.getStations(sessionId)
