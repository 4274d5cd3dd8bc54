/*
 * Drives MainActivity's wifi route, with scan results, connection info and link properties set on
 * Robolectric's shadows before the route opens. Each test checks texts the screen derives: the
 * connected access point card, the band and strength filter, the gateway ping sample and the
 * exclusive tuning modes. The tuning modes' root commands are read back from files under the
 * directory that the CMD_WIFI_STATE environment variable names. Waits use runUntil with conditions
 * built on shown, which matches substrings, while direct assertions match whole node texts.
 */
package app.screens

import android.app.Application
import android.net.ConnectivityManager
import android.net.IpPrefix
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.RouteInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.openRoute
import com.welrelor.networkhelper.runUntil
import java.io.File
import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo

/** The Wi-Fi screen: the access points, the gateway ping and the Wi-Fi tuning buttons. */
@RunWith(RobolectricTestRunner::class)
class SpacedScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun show() = openRoute(rule, "wifi")


    /**
     * Substring match, for texts whose full value varies.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theAccessPointCardShowsTheConnectedNetwork() {
        val wifi = app.getSystemService(WifiManager::class.java)
        shadowOf(wifi).setScanResults(listOf(ScanResult().apply {
            // 2437 MHz is 2.4 GHz channel (2437 - 2407) / 5 = 6.
            SSID = "HomeNet"; BSSID = "02:00:00:00:00:01"; frequency = 2437; level = -52
            channelWidth = ScanResult.CHANNEL_WIDTH_40MHZ
        }))
        // The connection's BSSID equals the scan result's, which marks HomeNet as connected.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setBSSID("02:00:00:00:00:01") })
        show()
        rule.onNodeWithText("✓ HomeNet").assertExists()
        // The 40 MHz comes from CHANNEL_WIDTH_40MHZ.
        rule.onNodeWithText("CH 6 · 2437 MHz · 40 MHz").assertExists()
        rule.onNodeWithText("AP 1/1").assertExists()
    }

    @Test
    fun theFilterShowsStrongNetworksOfTheChosenBand() {
        // Near at -50 dBm on 2437, Far at -85 on 2412, Fast at -60 on 5180.
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(
            ScanResult().apply { SSID = "Near"; BSSID = "02:00:00:00:00:02"; frequency = 2437; level = -50 },
            ScanResult().apply { SSID = "Far"; BSSID = "02:00:00:00:00:03"; frequency = 2412; level = -85 },
            ScanResult().apply { SSID = "Fast"; BSSID = "02:00:00:00:00:04"; frequency = 5180; level = -60 },
        ))
        show()
        // One of the three passes the default filter, and it is not the weak Far.
        rule.onNodeWithText("AP 1/3").assertExists()
        rule.onNodeWithText("Far").assertDoesNotExist()
        // Runs the click action directly instead of a touch.
        rule.onNodeWithText("All").performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("Far").assertExists()
        rule.onNodeWithText("5G").performSemanticsAction(SemanticsActions.OnClick)
        // Under 5G the count is still one of three, now Fast.
        rule.onNodeWithText("AP 1/3").assertExists()
        // 5180 MHz is channel (5180 - 5000) / 5 = 36.
        rule.onNodeWithText("CH 36 · 5180 MHz", substring = true).assertExists()
    }

    @Test
    fun theGatewayPingShowsASample() {
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetwork!!
        shadowOf(manager).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        shadowOf(manager).setLinkProperties(network, LinkProperties().apply {
            interfaceName = "wlan0"
            // The default route's gateway is loopback, so the ping gets answers in the test, as
            // the 0.0% loss shows.
            addRoute(RouteInfo(IpPrefix("0.0.0.0/0"), InetAddress.getByName("127.0.0.1"), "wlan0"))
        })
        show()
        // Avg appears once a ping sample is in.
        runUntil { shown("Avg ") }
        rule.onNodeWithText("Gateway: 127.0.0.1").assertExists()
        // Any millisecond value passes, since the round-trip time varies.
        assertTrue(shown(" ms"))
        rule.onNodeWithText("Loss 0.0%").assertExists()
    }

    @Test
    fun theTuningModesAreExclusiveAndRunAsRoot() {
        // Each command's file in this directory holds the value it last set.
        val settings = File(System.getenv("CMD_WIFI_STATE")!!)
        /** Waits until [button] shows and is enabled: the root check and the commands before are done. */
        fun ready(button: String) =
            runUntil { rule.onAllNodes(hasText(button) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        // Waits for the button to be enabled before clicking, so the previous commands have
        // finished.
        fun press(button: String) {
            ready(button)
            rule.onNodeWithText(button).performSemanticsAction(SemanticsActions.OnClick)
        }
        show()
        press("Hotspot only")
        // The check mark shows the mode is on.
        ready("✓ Hotspot only")
        assertEquals("disabled", File(settings, "set-wifi-enabled").readText().trim())

        // turbo switches hotspot-only off first
        press("Turbo")
        ready("✓ Turbo")
        // Hotspot-only is back unmarked and enabled.
        ready("Hotspot only")
        // Switching hotspot-only off enabled Wi-Fi again.
        assertEquals("enabled", File(settings, "set-wifi-enabled").readText().trim())
        assertEquals("enabled", File(settings, "force-low-latency-mode").readText().trim())

        // pressing the selected button switches its mode off
        press("✓ Turbo")
        ready("Turbo")
        // Turning Turbo off disabled low-latency mode.
        assertEquals("disabled", File(settings, "force-low-latency-mode").readText().trim())
    }
}
