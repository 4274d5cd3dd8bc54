/*
 * Reports whether the dao holds no drive points for the session, and lookup errors propagate.
 */
package com.welrelor.networkhelper.ui.map

internal suspend fun AmapMapActivity.restoredSessionHasNoPoints(sessionId: String?): Boolean =
    dao.getBySession(sessionId).isEmpty()
