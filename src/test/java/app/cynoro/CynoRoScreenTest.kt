package app.cynoro

import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.provider.MediaStore
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.screens.screenRule
import com.welrelor.networkhelper.viewmodel.signalradar.CynoRoViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import radio.nrca.CellInfoModel

/** The signal-radar screen: a scan started and stopped, saved sessions replayed and deleted. */
@RunWith(RobolectricTestRunner::class)
class CynoRoScreenTest {
    private val rules = screenRule()
    private val rule = rules.first

    @get:Rule
    val chain = rules.second
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val viewModel = CynoRoViewModel(app)
    private val downloads = MediaStore.Downloads.EXTERNAL_CONTENT_URI

    @Before
    fun show() {
        app.getSharedPreferences("compass_prefs", 0).edit().putBoolean("dont_show_again", true).commit()
        rule.setContent { CynoRoScreen(Modifier, 0f, viewModel) }
    }

    @Test
    fun aScanIsStartedAndStoppedIntoASavedSession() {
        val sim = CellInfoModel(rat = "LTE", operator = "46000", rsrp = "-90 dBm", sinr = "10 dB", subId = 1, slotIndex = 0)
        viewModel.onCells(mapOf(1 to sim))
        rule.onNodeWithText("Start").performScrollTo().performScrollTo().performClick()
        rule.onNodeWithText("Stop").assertIsEnabled()
        rule.onNodeWithText("SIM1 46000").assertIsNotEnabled()
        // two reports while the phone points north, bin 0
        viewModel.onCells(mapOf(1 to sim))
        viewModel.onCells(mapOf(1 to sim.copy(rsrp = "-100 dBm", sinr = "20 dB")))
        rule.onNodeWithText("Stop").performScrollTo().performScrollTo().performClick()

        assertEquals(null, viewModel.uiState.value.error)
        rule.onNodeWithText("Start").assertIsEnabled()
        rule.onNodeWithText("Saved to Download/networkhelper").assertExists()
        val session = viewModel.uiState.value.lastSession!!
        assertEquals(listOf(ce.BinScan.Bin(0, -95, 15, 2)), session.bins)
        rule.onNodeWithText("Generated ${viewModel.formatTime(session.createdAt)}, 2 samples").assertExists()
    }

    @Test
    fun aSavedSessionIsReplayedAndDeleted() {
        fun save(name: String) = app.contentResolver.insert(downloads, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/networkhelper/")
            put(MediaStore.MediaColumns.SIZE, 90L)
        })!!
        val north = save("north.json")
        val json = """{"title":"North","createdAt":0,"bins":[{"bin":0,"rsrp":-90,"sinr":12,"sampleCount":3},
            {"bin":1,"rsrp":null,"sinr":null,"sampleCount":0},{"bin":2,"rsrp":-101,"sinr":null,"sampleCount":0}]}"""
        shadowOf(app.contentResolver).registerInputStream(north, json.byteInputStream())
        rule.onNodeWithText("Refresh").performScrollTo().performScrollTo().performClick()

        rule.onNodeWithText("Replay").performScrollTo().performScrollTo().performClick()
        rule.onNodeWithText("Loaded North (${viewModel.formatTime(0)})").assertExists()
        val state = viewModel.uiState.value
        assertEquals(setOf(0, 2), state.coveredBins)
        assertEquals(mapOf(0 to -90, 1 to null, 2 to -101), state.binsPreviewRsrp)

        rule.onNodeWithText("Delete").performScrollTo().performScrollTo().performClick()
        rule.onNodeWithText("No saved sessions").assertExists()
        assertEquals(emptyList<Any>(), viewModel.uiState.value.savedList)
    }
}
