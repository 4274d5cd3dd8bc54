/*
 * Loads the session's stored rows and its metadata together, returned as one pair.
 */
package com.welrelor.networkhelper.ui.map

internal suspend fun AmapMapActivity.loadResumeSession(sid: String) =
    Pair(dao.getBySession(sid), loadSessionMetadata(sid))
