package com.welrelor.networkhelper.ui.map

/** Deletes the stored recording of the session. */
internal suspend fun AmapMapActivity.deleteSessionRecording(sid: String) {
    // Only the stored recording is removed, nothing held in memory.
    dao.deleteRecording(sid)
}
