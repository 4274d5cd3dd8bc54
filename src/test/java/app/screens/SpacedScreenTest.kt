package app.screens

import android.app.Application
import android.net.ConnectivityManager
import android.net.IpPrefix
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.RouteInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.network.diag.WifiRepository
import app.network.diag.WifiTuningState
import com.welrelor.networkhelper.viewmodel.wifi.WifiTuningViewModel
import com.welrelor.networkhelper.viewmodel.wifi.WifiViewModel
import java.io.File
import java.net.InetAddress
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    private val rules = screenRule()
    private val rule = rules.first

    @get:Rule
    val chain = rules.second
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val tuning = WifiTuningViewModel()

    private fun show() = rule.setContent {
        SpacedScreen(rememberNavController(), 0f, WifiViewModel(WifiRepository(app)), tuning)
    }

    /** Runs the main looper, whose clock the loops wait on, until [done]. */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theAccessPointCardShowsTheConnectedNetwork() {
        val wifi = app.getSystemService(WifiManager::class.java)
        shadowOf(wifi).setScanResults(listOf(ScanResult().apply {
            SSID = "HomeNet"; BSSID = "02:00:00:00:00:01"; frequency = 2437; level = -52
            channelWidth = ScanResult.CHANNEL_WIDTH_40MHZ
        }))
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setBSSID("02:00:00:00:00:01") })
        show()
        rule.onNodeWithText("✓ HomeNet").assertExists()
        rule.onNodeWithText("CH 6 · 2437 MHz · 40 MHz").assertExists()
        rule.onNodeWithText("AP 1/1").assertExists()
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
            addRoute(RouteInfo(IpPrefix("0.0.0.0/0"), InetAddress.getByName("127.0.0.1"), "wlan0"))
        })
        show()
        runUntil { shown("Avg ") }
        rule.onNodeWithText("Gateway: 127.0.0.1").assertExists()
        assertTrue(shown(" ms"))
        rule.onNodeWithText("Loss 0.0%").assertExists()
    }

    @Test
    fun theTuningModesAreExclusiveAndRunAsRoot() {
        val settings = File(System.getenv("CMD_WIFI_STATE")!!)
        fun settle(): WifiTuningState {
            runUntil { !tuning.uiState.value.busy && tuning.uiState.value.supported }
            return tuning.uiState.value
        }
        show()
        settle()
        rule.onNodeWithText("Hotspot only").performScrollTo().performClick()
        assertTrue(settle().hotspotOnly)
        assertEquals("disabled", File(settings, "set-wifi-enabled").readText().trim())

        // turbo switches hotspot-only off first
        rule.onNodeWithText("Turbo").performScrollTo().performClick()
        val s = settle()
        assertTrue(s.turboEnabled)
        assertFalse(s.hotspotOnly)
        assertEquals("enabled", File(settings, "set-wifi-enabled").readText().trim())
        assertEquals("enabled", File(settings, "force-low-latency-mode").readText().trim())

        // pressing the selected button switches its mode off
        rule.onNodeWithText("✓ Turbo").performScrollTo().performClick()
        assertFalse(settle().turboEnabled)
    }
}
