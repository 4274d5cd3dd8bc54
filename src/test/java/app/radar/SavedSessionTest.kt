/*
 * Tests the failure messages of CynoRoUriAction on a CynoRoViewModel built on the test
 * application. run invokes the action for an item and a mode, then idles the main looper so the
 * view model's state update lands before the asserts. The messages show that mode 0 replays and
 * mode 1 deletes.
 */
package app.radar

import android.app.Application
import android.content.ContentUris
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import app.cynoro.CynoRoUriAction
import com.welrelor.networkhelper.viewmodel.signalradar.CynoRoViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The error paths of replaying and deleting a saved session (the screen runs both jobs: CynoRoScreenTest). */
@RunWith(RobolectricTestRunner::class)
class SavedSessionTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val viewModel = CynoRoViewModel(app)
    private val downloads = MediaStore.Downloads.EXTERNAL_CONTENT_URI
    /**
     * Id 4 under Downloads, where the test inserts nothing.
     */
    private val saved = SavedSessionItem(ContentUris.withAppendedId(downloads, 4), "north.json", 5_000L, 120L)

    private fun run(item: SavedSessionItem, mode: Int) {
        CynoRoUriAction(viewModel, item, mode).invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun unreadableSessionReportsTheReplayError() {
        // Id 9 with nothing behind it: the read fails and no session is kept.
        run(SavedSessionItem(ContentUris.withAppendedId(downloads, 9), "gone.json", 0L, 0L), 0)
        assertEquals("Replay failed: The session could not be read", viewModel.uiState.value.error)
        assertNull(viewModel.uiState.value.lastSession)
    }

    @Test
    fun aFileThatIsGoneCannotBeDeleted() {
        run(saved, 1)
        // Only the prefix is checked; the rest of the message comes from the failure.
        assertTrue(viewModel.uiState.value.error!!.startsWith("Delete failed: "))
    }
}
