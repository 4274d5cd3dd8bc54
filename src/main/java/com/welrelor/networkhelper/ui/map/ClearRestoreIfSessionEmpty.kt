/*
 * Clears a restored drive session from the map activity when the session turns out to have no
 * stored points, then rebuilds the serving-station view from live data.
 */
package com.welrelor.networkhelper.ui.map

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AmapMapActivity.clearRestoreIfSessionEmpty(sessionId: String?) {
        // The DAO read runs on the IO dispatcher; the view updates after it stay on the caller's
        // context.
        val noPoints = withContext(Dispatchers.IO) {
            restoredSessionHasNoPoints(sessionId)
        }
        // A session with no stored points leaves nothing to restore, so restored state is dropped
        // and the serving station is rebuilt from the live snapshot of the selected SIM.
        if (noPoints) {
            sampler.clear()
            restoredHistory = null
            restoredStations = emptyList()
            restoredSessionId = null
            servingStation.clear()
            // The station is cleared and then fed only the latest snapshot for selectedSimSlot, so
            // no restored cell is left in it.
            servingStation.update(latestSnapshots[selectedSimSlot])
            updateServingPosition()
            // The signal panel gets the whole snapshot collection, not just the selected slot.
            updateSignalPanel(latestSnapshots)
        }
    }
