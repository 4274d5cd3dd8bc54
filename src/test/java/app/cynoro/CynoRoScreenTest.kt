/*
 * Drives MainActivity's radar route with shadowed telephony and a shadowed media store. One test
 * starts a scan with one active SIM, feeds LTE readings through report and stops it. It checks
 * that the SIM chip is locked while scanning and that the session is saved and listed. The other
 * test puts a saved session file in Downloads, then replays and deletes it.
 */
package app.cynoro

import android.app.Application
import android.content.ContentValues
import android.provider.MediaStore
import android.telephony.CellInfo
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.openRoute
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.ServiceStateBuilder
import org.robolectric.shadows.ShadowSubscriptionManager

/** The signal-radar route: a scan started and stopped, saved sessions replayed and deleted. */
@RunWith(RobolectricTestRunner::class)
class CynoRoScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val telephony = app.getSystemService(TelephonyManager::class.java)

    /**
     * Runs before each test and stores the choice that keeps the compass hint from showing; commit
     * writes it at once.
     */
    @Before
    fun noCompassHint() {
        app.getSharedPreferences("compass_prefs", 0).edit().putBoolean("dont_show_again", true).commit()
    }

    /** The SIM in slot 0 reports an LTE cell at [rsrp] dBm and [sinr] dB. */
    private fun report(rsrp: Int, sinr: Int) {
        // Replaces the whole cell list with one serving LTE cell, so each call is a fresh reading.
        shadowOf(telephony).setAllCellInfo(listOf(CellInfoLteBuilder.newBuilder().setRegistered(true)
            .setCellConnectionStatus(CellInfo.CONNECTION_PRIMARY_SERVING)
            .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(777).setEarfcn(1300).setBands(intArrayOf(3)).build())
            .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).setRssnr(sinr).build())
            .build()))
        rule.waitForIdle()
    }

    /** Clicks [text]'s button; the bottom bar floats over the screen's last rows, so no touch is sent. */
    private fun click(text: String) = rule.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun aScanIsStartedAndStoppedIntoASavedSession() {
        // One active subscription, id 1 in slot 0.
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo())
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(1, telephony)
        openRoute(rule, "radar")
        // The operator's numeric code 46000 appears in the SIM chip's label.
        shadowOf(telephony).setServiceState(ServiceStateBuilder.newBuilder().setVoiceRegState(ServiceState.STATE_IN_SERVICE)
            .setOperatorName("CMCC", "CMCC", "46000").build())
        // A reading taken before the scan starts.
        report(-90, 100)
        click("Start")
        // While scanning, the SIM chip cannot be changed.
        rule.onNodeWithText("SIM1 46000").assertIsNotEnabled()
        // the phone points north: the report goes into bin 0, whose mean the session keeps
        report(-100, 200)
        click("Stop")

        // Stopping enables Start again.
        rule.onNodeWithText("Start").assertIsEnabled()
        rule.onNodeWithText("Saved to Download/networkhelper").assertExists()
        // The saved session appears in the list, its texts holding Generated and radar_.
        rule.onNodeWithText("Generated ", substring = true).assertExists()
        rule.onNodeWithText("radar_", substring = true).assertExists()
    }

    @Test
    fun aSavedSessionIsReplayedAndDeleted() {
        // A Downloads entry named north.json in the same folder the first test saves into.
        val north = app.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "north.json")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/networkhelper/")
            put(MediaStore.MediaColumns.SIZE, 90L)
        })!!
        // Bin 1 has no values, and bin 2 has an RSRP with no SINR and zero samples, so replay must
        // load entries with null fields.
        val json = """{"title":"North","createdAt":0,"bins":[{"bin":0,"rsrp":-90,"sinr":12,"sampleCount":3},
            {"bin":1,"rsrp":null,"sinr":null,"sampleCount":0},{"bin":2,"rsrp":-101,"sinr":null,"sampleCount":0}]}"""
        // Reading north's uri now returns these JSON bytes.
        shadowOf(app.contentResolver).registerInputStream(north, json.byteInputStream())
        // The route opens after the entry exists, so the list shows it.
        openRoute(rule, "radar")

        click("Replay")
        
        // The loaded message names the session by its JSON title.
        rule.onNodeWithText("Loaded North (", substring = true).assertExists()

        click("Delete")
        // Deleting the only session empties the list.
        rule.onNodeWithText("No saved sessions").assertExists()
    }
}
