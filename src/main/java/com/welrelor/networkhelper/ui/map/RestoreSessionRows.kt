/*
 * Loads a session's stored drive points and turns any lookup failure into an empty list.
 */
package com.welrelor.networkhelper.ui.map

import com.welrelor.networkhelper.util.map.DrivePointEntity

private suspend fun AmapMapActivity.restoreSessionRows(sessionId: String?): List<DrivePointEntity> {
        return runCatching { dao.getBySession(sessionId) }.getOrDefault(emptyList())
    }
