/*
 * Publishes the state of the playback bar for the current entry when playing with entries, and
 * publishes null otherwise. The bar's callbacks change the same isPaused, playbackIndex,
 * refreshCounter and isPlaying states, and only stop publishes again, so other changes appear only
 * when run is next called.
 */
package app.playback

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Publishes the playback bar state for the current entry, or null when playback is off.
 */
class PlaybackStatusSync(
    private val entries: SnapshotStateList<HomeLogEntry>,
    private val onStatusChange: (HomePlaybackBarState?) -> Unit,
    private val isPlaying: MutableState<Boolean>,
    private val playbackIndex: MutableIntState,
    private val isPaused: MutableState<Boolean>,
    private val refreshCounter: MutableIntState,
    private val onPlaybackEnd: (Boolean) -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        if (isPlaying.value && entries.isNotEmpty()) {
            // Progress is the index over the last index, for example index 2 of 5 entries gives
            // 0.5; a single entry gives 1.
            val progress = (if (entries.size <= 1) 1f else playbackIndex.intValue.toFloat() / entries.lastIndex)
                .coerceIn(0f, 1f)
            // The position is shown one-based, giving labels such as "3/5  14:02:07".
            val position = playbackIndex.intValue + 1
            val total = entries.size
            // This requires playbackIndex to be a valid index into entries.
            val timestamp = entries[playbackIndex.intValue].timestamp
            val time = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(timestamp))
            val label = "$position/$total  $time"
            val paused = isPaused.value
            onStatusChange(
                HomePlaybackBarState(
                    progress,
                    label,
                    paused,
                    { target: Int ->
                        isPaused.value = true
                        // Seeking pauses playback, stores the target as given and bumps
                        // refreshCounter.
                        playbackIndex.intValue = target
                        refreshCounter.intValue = refreshCounter.intValue + 1
                    },
                    {
                        // Stepping back stops at 0 and leaves the pause state unchanged.
                        if (playbackIndex.intValue > 0) playbackIndex.intValue = playbackIndex.intValue - 1
                    },
                    {
                        // Stepping forward stops at the last entry.
                        if (playbackIndex.intValue < entries.lastIndex) playbackIndex.intValue = playbackIndex.intValue + 1
                    },
                    { isPaused.value = !isPaused.value },
                    {
                        // Stop clears playing and paused, rewinds to 0, reports the end with
                        // false, then publishes null directly.
                        isPlaying.value = false
                        isPaused.value = false
                        playbackIndex.intValue = 0
                        onPlaybackEnd(false)
                        onStatusChange(null)
                    }
                )
            )
        } else {
            onStatusChange(null)
        }
    }
}
