/*
 * Drives the hotspot route of MainActivity under Robolectric from start to finish and checks each
 * step by the text it leaves on screen. The test grants the location and nearby-devices
 * permissions, opens the route, then starts, configures, restarts and stops, in that order,
 * because each later step needs the hotspot that the step before left running. Results arrive
 * through callbacks and broadcasts on the main looper, not together with the click. So between
 * steps waitFor idles that looper until the expected text shows.
 */
package app.hotspot2

import android.Manifest
import android.app.Application
import android.net.TetheringManager
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.openRoute
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The route hotspot of MainActivity starts tethering as root, applies a configuration and reads it back, restarts and stops. */
@RunWith(RobolectricTestRunner::class)
class HotspotScreenTest {
    /**
     * The rule launches MainActivity before each test, so openRoute works on a live activity.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * True when at least one node has exactly this text; it serves as a polling condition and
     * never fails by itself.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Runs the main looper, where the tethering callbacks and broadcasts arrive, until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // Ten-second wall-clock deadline; the condition depends on work that only runs when the
        // looper is idled.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Idling the paused main looper delivers pending callbacks and broadcasts; the short
            // sleep gives other threads time before the next check.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails the test when the deadline passed with the condition still false.
        assertTrue(done())
        // Lets Compose recompose for what was just delivered, so the node assertions that follow
        // see it.
        rule.waitForIdle()
    }

    @Test
    fun startConfigureAndStop() {
        // Granted before the route opens, so the screen finds them already held when it first
        // composes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES)
        openRoute(rule, "hotspot")

        // the app lacks TETHER_PRIVILEGED: the system refuses, the root server starts Wi-Fi tethering
        rule.onNodeWithText("Start hotspot").performClick()
        // Waits on the fallback line itself, which appears only once the root start has reported
        // back.
        waitFor { shows("root fallback result=true type=0") }
        // the system's tether state lists the Wi-Fi interface
        rule.onNodeWithText("wlan1").assertExists()
        rule.onNodeWithText("root fallback result=true type=0").assertExists()

        rule.onNodeWithText("Configure").performClick()
        // The name field is found by its current text and replaced with a name padded by spaces;
        // the read-back below expects Lab AP without them.
        rule.onNodeWithText("NetworkHelper").performTextReplacement(" Lab AP ")
        // The match is narrowed to the node that accepts text, the editable password field.
        rule.onNode(hasText("Password") and hasSetTextAction()).performTextReplacement("secret123")
        // Scrolled first, since the option can lie below the visible part of the form.
        rule.onNodeWithText("5G").performScrollTo().performClick()
        rule.onNodeWithText("Apply").performScrollTo().performClick()
        // The trailing space is part of the message and must match exactly.
        waitFor { shows("Configuration applied: 5G, channel 0, Auto. ") }
        rule.onNodeWithText("Configuration applied: 5G, channel 0, Auto. ").assertExists()
        // read back as root from the WifiManager
        rule.onNodeWithText("Lab AP").assertExists()
        rule.onNodeWithText("secret123").assertExists()

        // restart: a root stop, then a root start
        fun tetherChanges() = shadowOf(app).broadcastIntents.count { it.action == TetheringManager.ACTION_TETHER_STATE_CHANGED }
        // Counted before the click, so only the broadcasts caused by the restart are compared.
        val before = tetherChanges()
        rule.onNodeWithText("Restart hotspot").performScrollTo().performClick()
        // the restart is done when the system has seen its stop and its start
        waitFor { tetherChanges() == before + 2 && shows("wlan1") }

        rule.onNodeWithText("Stop hotspot").performScrollTo().performClick()
        // The stop result line appears only after the root stop has reported back.
        waitFor { shows("root stop result=true type=0") }
        rule.onNodeWithText("Stopped").assertExists()
        rule.onNodeWithText("root stop result=true type=0").assertExists()
    }
}
