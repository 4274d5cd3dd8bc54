package app.radar

import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import app.cynoro.CynoRoUriAction
import com.welrelor.networkhelper.viewmodel.signalradar.CynoRoViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SavedSessionTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val viewModel = CynoRoViewModel(app)
    private val downloads = MediaStore.Downloads.EXTERNAL_CONTENT_URI
    private val saved = SavedSessionItem(ContentUris.withAppendedId(downloads, 4), "north.json", 5_000L, 120L)

    private fun run(item: SavedSessionItem, mode: Int) {
        CynoRoUriAction(viewModel, item, mode).invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun savedSessionIsReplayed() {
        viewModel._uiState.value = viewModel._uiState.value.copy(running = true, targetBin = 5, error = "old")
        val json = """{"title":"North","createdAt":0,"bins":[{"bin":0,"rsrp":-90,"sinr":12,"sampleCount":3},
            {"bin":1,"rsrp":null,"sinr":null,"sampleCount":0},{"bin":2,"rsrp":-101,"sinr":null,"sampleCount":0}]}"""
        shadowOf(app.contentResolver).registerInputStream(saved.uri, json.byteInputStream())

        run(saved, 0)

        val state = viewModel.uiState.value
        assertFalse(state.running)
        assertEquals(setOf(0, 2), state.coveredBins)
        assertEquals(mapOf(0 to -90, 1 to null, 2 to -101), state.binsPreviewRsrp)
        assertEquals(0, state.targetBin)
        assertEquals("Loaded North (${viewModel.formatTime(0)})", state.progressText)
        assertEquals("North", state.lastSession!!.title)
        assertEquals(saved.uri, state.lastSavedUri)
        assertNull(state.error)
    }

    @Test
    fun unreadableSessionReportsTheReplayError() {
        run(SavedSessionItem(ContentUris.withAppendedId(downloads, 9), "gone.json", 0L, 0L), 0)
        assertEquals("Replay failed: The session could not be read", viewModel.uiState.value.error)
        assertNull(viewModel.uiState.value.lastSession)
    }

    @Test
    fun savedSessionIsDeletedAndTheListRefreshed() {
        fun save(name: String) = app.contentResolver.insert(downloads, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/networkhelper/")
            put(MediaStore.MediaColumns.SIZE, 90L)
        })!!
        val first = save("a.json")
        val second = save("b.json")
        val item = SavedSessionItem(first, "a.json", 0L, 90L)

        run(item, 1)

        assertEquals(listOf(second), viewModel.uiState.value.savedList.map { it.uri })
        assertNull(viewModel.uiState.value.error)

        // a file that is gone already cannot be deleted
        run(item, 1)
        assertTrue(viewModel.uiState.value.error!!.startsWith("Delete failed: "))
    }
}
