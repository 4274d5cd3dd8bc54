/*
 * Restores a session's metadata by passing the nullable id to loadSessionMetadata.
 */
package com.welrelor.networkhelper.ui.map

private suspend fun AmapMapActivity.restoreSessionMetadata(sessionId: String?) =
    loadSessionMetadata(sessionId)
