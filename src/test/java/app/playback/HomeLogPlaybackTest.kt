/*
 * Tests the playback bar state that PlaybackStatusSync publishes, and how HomeLogLoader handles a
 * missing recording. The fields are the shared Compose states that both write. sync runs
 * PlaybackStatusSync once and keeps the bar it publishes, or null when there is none. Each test
 * starts with three entries, index 1, playing and not paused.
 */
package app.playback

import android.app.Application
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The rules of the home log's playback bar and of loading a recording. */
@RunWith(RobolectricTestRunner::class)
class HomeLogPlaybackTest {
    /**
     * Three entries at times 0, 1 and 2.
     */
    private val entries = mutableStateListOf(HomeLogEntry(0L, emptyMap()), HomeLogEntry(1L, emptyMap()), HomeLogEntry(2L, emptyMap()))
    private val playing = mutableStateOf(true)
    private val paused = mutableStateOf(false)
    /**
     * Index 1 of 3 entries gives progress 1/(3-1) = 0.5 and the label 2/3.
     */
    private val index = mutableIntStateOf(1)
    private val refresh = mutableIntStateOf(0)
    private val ended = mutableStateOf(true)
    private var bar: HomePlaybackBarState? = null

    /**
     * The callbacks write the bar and the ended flag into the fields, so the asserts read them
     * after one run.
     */
    private fun sync() = runBlocking { PlaybackStatusSync(entries, { bar = it }, playing, index, paused, refresh, { ended.value = it }).run(this) }

    @Test
    fun barStepsWithinTheEntriesAndStopRewindsAndClears() {
        sync()
        assertEquals(0.5f, bar!!.progress)
        assertEquals("2/3  ", bar!!.label.substring(0, 5))
        // Two steps forward from index 1 stop at the last index, 2.
        bar!!.onNext(); bar!!.onNext()
        assertEquals(2, index.intValue)
        // Three steps back from 2 stop at 0.
        repeat(3) { bar!!.onPrevious() }
        assertEquals(0, index.intValue)
        bar!!.onSeek(2)
        // Seeking sets the index, pauses and bumps refresh from 0 to 1.
        assertEquals(listOf(2, true, 1), listOf(index.intValue, paused.value, refresh.intValue))

        bar!!.onStop()
        // Stop clears playing and paused, rewinds to 0 and reports ended as false.
        assertEquals(listOf(false, false, 0, false), listOf(playing.value, paused.value, index.intValue, ended.value))
        assertNull(bar)
        // no entries: no bar even while playing
        playing.value = true
        entries.clear()
        // A non-null bar is set first, so the null afterwards shows that sync cleared it.
        bar = HomePlaybackBarState(0f, "", false, {}, {}, {}, {}, {})
        sync()
        assertNull(bar)
    }

    @Test
    fun missingRecordingLoadsNothingAndSaysSo() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Deleted so the loader finds no recording.
        File(app.filesDir, "home_log_recording.json").delete()
        playing.value = false
        HomeLogLoader(app, entries, refresh, index, playing, ended).load()
        assertEquals("No recording to play back", ShadowToast.getTextOfLatestToast())
        // Entries, playing and index stay as they were.
        assertEquals(listOf(3, false, 1), listOf(entries.size, playing.value, index.intValue))
    }
}
