/*
 * Loads the saved recording from home_log_recording.json in the app files directory and starts
 * playback from the first entry. A missing file, a read or parse failure, or an empty array all
 * end in a toast and leave the current entries untouched.
 */
package app.playback

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.navigation.ToastUtils
import com.welrelor.networkhelper.R
import org.json.JSONArray
import java.io.File

/**
 * Reads the saved home log recording for playback; shows a toast when there is none.
 */
class HomeLogLoader(
    private val context: Context,
    private val entries: SnapshotStateList<in HomeLogEntry>,
    private val refreshCounter: MutableIntState,
    private val playbackIndex: MutableIntState,
    private val playing: MutableState<Boolean>,
    private val sampleShown: MutableState<Boolean>,
    private val variant: Int = 0
) : () -> Unit {
    /**
     * Delegates to load so the loader can be passed as a () -> Unit callback.
     */
    override fun invoke() = load()

    fun load() {
        val file = File(context.filesDir, "home_log_recording.json")
        val loadedEntries = if (file.exists()) {
            // Any exception becomes an empty list, so a corrupt file is handled like a missing
            // one.
            runCatching {
                val jsonStr = file.readText(Charsets.UTF_8)
                parseHomeLogEntries(JSONArray(jsonStr))
            }.getOrDefault(emptyList())
        } else {
            emptyList()
        }
        if (loadedEntries.isEmpty()) {
            ToastUtils.show(context, context.getString(R.string.home_log_no_playback_record))
        } else {
            entries.clear()
            entries.addAll(loadedEntries)
            // The counter is incremented once for each successful load.
            refreshCounter.intValue = refreshCounter.intValue + 1
            setPlaybackIndex(playbackIndex, 0)
            playing.value = true
            sampleShown.value = true
        }
    }
}
