/*
 * Toggles the home log's recording on each invoke and serves as a no-argument click handler. The
 * single recording flag picks the branch, so successive calls alternate between start and stop.
 * Stopping writes homeLogEntriesJson of the current entries, replacing any earlier file.
 */
package app.playback

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.io.File

/**
 * The home log's record button: a new recording clears [entries] and rewinds [playbackIndex]; a running one
 * stops, unpauses ([paused]) and saves its entries to home_log_recording.json in the app's files.
 */
class ScanCallbackHandler(
    private val entries: SnapshotStateList<*>,
    private val context: Context,
    private val recording: MutableState<*>,
    private val playbackIndex: MutableIntState,
    private val paused: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (recording.value as Boolean) {
            (recording as MutableState<Boolean>).value = false
            // writeText replaces the whole file and runs on the calling thread.
            File(context.filesDir, "home_log_recording.json").writeText(homeLogEntriesJson(entries as List<HomeLogEntry>).toString())
        } else {
            entries.clear()
            playbackIndex.intValue = 0
            (paused as MutableState<Boolean>).value = false
            (recording as MutableState<Boolean>).value = true
        }
    }
}
