/*
 * All three methods default to doing nothing, so a listener overrides only the outcomes it
 * handles.
 */
package app.dispatch4

/** Told how a stop of tethering ended: stopped, refused with the system's error code, or thrown. */
interface StopTetheringCallback {
    fun onStopTetheringSucceeded() {}
    fun onStopTetheringFailed(code: Int) {}
    fun onError(e: Exception) {}
}
