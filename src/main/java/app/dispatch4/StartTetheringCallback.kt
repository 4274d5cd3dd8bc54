/*
 * Both methods default to doing nothing, so an implementer overrides only the outcome it needs.
 */
package app.dispatch4

/** Told how a start of tethering ended: started, or failed with the system's error code (null: no code). */
interface StartTetheringCallback {
    fun onTetheringStarted() {}
    fun onTetheringFailed(result: Int?) {}
}
