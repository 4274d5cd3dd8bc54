/*
 * Deletes a recorded session, then clears restored history and stations so the map and signal
 * panel return to live data.
 */
package com.welrelor.networkhelper.ui.map

import com.welrelor.networkhelper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AmapMapActivity.deleteSession(sessionId: String, onDeleted: () -> Unit) {
    stationWrites.awaitIdle()
    // runCatching swallows DAO failures, so the reset below still runs and onDeleted is still
    // called.
    withContext(Dispatchers.IO) { runCatching { dao.deleteRecording(sessionId) } }
    sampler.clear()
    restoredHistory = null
    restoredStations = emptyList()
    servingStation.clear()
    servingStation.update(latestSnapshots[selectedSimSlot])
    updateServingPosition()
    updateSignalPanel(latestSnapshots)
    showMapStatus(getString(R.string.map_recording_deleted))
    onDeleted()
}
