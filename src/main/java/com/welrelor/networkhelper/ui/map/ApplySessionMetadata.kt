package com.welrelor.networkhelper.ui.map

import com.welrelor.networkhelper.util.map.DriveSessionEntity

/** Adopts the session's stored distance and refreshes the signal panel while [sid] is still current. */
internal fun AmapMapActivity.applySessionMetadata(sid: String, metadata: DriveSessionEntity?) {
    // Results arriving after the session changed are dropped.
    if (currentSessionId == sid) {
        hasNewPointsInSession = true
        // A session with no stored metadata starts from zero distance.
        currentDistanceMeters = metadata?.distanceMeters ?: 0.0
        if (!isDestroyed) updateSignalPanel(displayedSnapshots())
    }
}
