/*
 * Drives MainActivity's home route under Robolectric through its visible jobs: the update offer,
 * opening the engineering app, the developer login, the signal panel and home log playback. A rule
 * ordered before the compose rule points the server_target preference at the local report server.
 * The same rule adds a release for tests whose name starts with update, and installs one SIM
 * (subscription 9, slot index 1) with an LTE serving cell, all before the activity launches. Each
 * test opens the route, acts through buttons and dialogs, and waits on texts while idling the main
 * looper.
 */
package app.playback

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.telephony.CellInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.openRoute
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.ShadowSubscriptionManager
import org.robolectric.shadows.ShadowToast
import radio.nrca.CellInfoModel
import stubs.server.PluginReportServer

/**
 * The home route from the app's start: MainActivity with its Hilt graph, the server setting on the
 * server stand-in and one SIM on the telephony shadows; each job through its buttons to its result.
 */
@RunWith(RobolectricTestRunner::class)
class HomeRouteTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Created per test instance and closed after each test.
     */
    private val server = PluginReportServer()

    /**
     * Order 0, so setUp runs before the order 1 rule starts MainActivity and reads these settings.
     */
    @get:Rule(order = 0)
    val setting = TestRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                setUp(description.methodName)
                base.evaluate()
            }
        }
    }

    /** Points the server setting at the stand-in, publishes a release for the update test, puts one SIM in slot 2. */
    private fun setUp(test: String) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_target", server.baseUrl.removePrefix("http://").trimEnd('/')).commit()
        // Version code 7 named 2.1, which the update test expects as Version 2.1 (7).
        if (test.startsWith("update")) server.releases += JSONObject(mapOf("versionCode" to 7, "versionName" to "2.1", "updateContent" to "Faster panels", "force" to false))
        val telephony = app.getSystemService(TelephonyManager::class.java)
        // Subscription 9 in slot index 1, which the panel shows as SIM2.
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(9).setSimSlotIndex(1).buildSubscriptionInfo()
        )
        // Requests for subscription 9 are answered by the same shadowed manager, so the cell list
        // below is what that SIM reports.
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(9, telephony)
        // One registered primary serving LTE cell: EARFCN 1300, PCI 21, TAC 4321, band 3.
        shadowOf(telephony).setAllCellInfo(listOf(
            CellInfoLteBuilder.newBuilder().setRegistered(true).setCellConnectionStatus(CellInfo.CONNECTION_PRIMARY_SERVING)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setEarfcn(1300).setPci(21).setTac(4321).setBands(intArrayOf(3)).build())
                .build()
        ))
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Closes the server after every test.
     */
    @After
    fun close() = server.close()

    /**
     * Only matches inside a dialog, since the same text may also be on the screen behind it.
     */
    private fun inDialog(text: String) = rule.onNode(hasText(text) and hasAnyAncestor(isDialog()))

    /** Waits for [text], running the main looper (broadcasts, main-thread coroutines) meanwhile. */
    private fun waitFor(text: String) = rule.waitUntil(5000) {
        shadowOf(Looper.getMainLooper()).idle()
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun home() = openRoute(rule, "home")

    @Test
    fun updateCheckOffersTheNewerRelease() {
        home()
        waitFor("Version 2.1 (7)")
        rule.onNodeWithText("Faster panels").assertExists()
        // Dismissing with Later removes the offer from the screen.
        rule.onNodeWithText("Later").performClick()
        rule.onNodeWithText("Version 2.1 (7)").assertDoesNotExist()
    }

    @Test
    fun launchButtonStartsTheEngineerAppAfterItsGuide() {
        home()
        rule.onNodeWithText("Open engineering mode").performClick()
        // The first click opened the guide; this one confirms it in the dialog.
        inDialog("Open engineering mode").performClick()
        rule.waitUntil(5000) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast() != null
        }
        // The toast must match exactly, escaped character included.
        assertEquals("Started as root \u2705", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun developerLoginIsRefused() {
        home()
        // five taps on the title in a row open it
        repeat(5) { rule.onNodeWithText("Network Helper").performClick() }
        // a blank password is refused before any call
        inDialog("Password").performTextInput("  ")
        // The blank password is refused before any request, as the check on server.requests that
        // follows confirms.
        inDialog("Verify").performClick()
        waitFor("\u8bf7\u8f93\u5165\u5f00\u53d1\u8005\u5bc6\u7801")
        // No verify request has been sent yet.
        assertTrue(server.requests.none { it.path == "/developer/auth/verify" })
        inDialog("Password").performTextReplacement("letmein")
        inDialog("Verify").performClick()
        waitFor("\u5bc6\u7801\u9519\u8bef")
        inDialog("Role: none").assertExists()
        // The second attempt did reach the server, as its last request.
        assertEquals("/developer/auth/verify", server.requests.last().path)
        // After the refusal no role is stored.
        assertNull(app.getSharedPreferences("developer_mode_prefs", 0).getString("role", null))
    }

    @Test
    fun signalPanelShowsTheSimsServingCell() {
        home()
        // Waits for the PCI of the cell set up for subscription 9.
        waitFor("PCI 21")
        rule.onNodeWithText("SIM2").assertExists()
        rule.onNodeWithText("EARFCN 1300", substring = true).assertExists()
        // the shown SIM's QoS report, as the hooked phone process broadcasts it
        app.sendBroadcast(Intent("com.example.networkhelper.action.QOS_UPDATE")
            .putExtra("extra_qos_sub_id", 9).putExtra("extra_qos_json", """{"TimeStamp":1700000000000,"Latency":31}"""))
        // The broadcast names subscription 9, the SIM shown, so its latency of 31 reaches the
        // panel.
        waitFor("Latency  31")
    }

    @Test
    fun homeLogRecordingPlaysBackThroughThePlaybackBar() {
        // Subscription 9 in slot index 1, matching setUp.
        val cell = CellInfoModel(rat = "LTE", tac = "4321", pci = "21", nci = "123456", subId = 9, slotIndex = 1)
        val entries = listOf(HomeLogEntry(1_000L, mapOf(9 to cell)), HomeLogEntry(2_000L, mapOf(9 to cell.copy(pci = "22"))))
        // Written to the file the loader reads before the route opens; the second entry differs
        // only in PCI 22.
        File(app.filesDir, "home_log_recording.json").writeText(homeLogEntriesJson(entries).toString())
        home()
        // the home log is the screen's last card: scrolled up from under the bottom bar
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performTouchInput { swipeUp() }
        rule.waitForIdle()
        // With auto-advance off, time moves only by the explicit frame steps below, keeping
        // playback at its first entry while it is checked.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Play back").performClick()
        rule.mainClock.advanceTimeByFrame()
        rule.mainClock.advanceTimeByFrame()
        rule.onNodeWithText("Playback").assertExists()
        // The first entry, PCI 21; the second entry's PCI 22 is not reached.
        rule.onNodeWithText("Now: Sub1 LTE TAC=4321 PCI=21 CI=123456").assertExists()
        rule.onNodeWithText("1/2  ", substring = true).assertExists()

        rule.onNodeWithText("Stop").performClick()
        rule.mainClock.advanceTimeByFrame()
        rule.mainClock.advanceTimeByFrame()
        rule.onNodeWithText("Ready").assertExists()
        // Stop removes the bar, so no entry counter remains.
        rule.onNodeWithText("1/2  ", substring = true).assertDoesNotExist()
    }
}
