/*
 * Checks the iperf server screen of MainActivity against an IperfServerService built by
 * Robolectric. Robolectric records the startService calls the screen makes instead of running
 * them. deliverStartedService passes each recorded intent to the built service, once for Start and
 * once for Stop. The test then waits on the service's shared log and running flows before reading
 * the screen.
 */
package com.welrelor.networkhelper.iperf.server

import android.app.Application
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.openRoute
import java.net.ServerSocket
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The route iperf_server of MainActivity starts iperf3 on the port typed in, shows it running with its log, and stops it. */
@RunWith(RobolectricTestRunner::class)
class IperfServerScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * One instance per test; every delivered intent goes to it.
     */
    private val service = Robolectric.buildService(IperfServerService::class.java).create()

    /** Hands the intent the screen sent on to the service, as the system does. */
    private fun deliverStartedService(startId: Int) {
        // nextStartedService takes the oldest recorded intent, so each delivery follows the click
        // that sent it.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedService
        service.withIntent(intent).startCommand(0, startId)
    }

    @Test
    fun serverStartsOnTheTypedPortAndStops() {
        val port = ServerSocket(0).use { it.localPort }
        openRoute(rule, "iperf_server")
        // The 5201 field is replaced with x plus the port; the server then listens on the port
        // alone, so the x is dropped.
        rule.onNodeWithText("5201").performTextReplacement("x$port")
        rule.onNodeWithText("Start").performClick()
        deliverStartedService(1)
        rule.waitUntil(30_000) { IperfServerService.log.value.contains("Server listening on $port") }
        rule.onNodeWithText("Status: running").assertExists()
        rule.onNodeWithText("Server listening on $port", substring = true).assertExists()
        // Start stays disabled while the server runs and becomes enabled again after the stop.
        rule.onNodeWithText("Start").assertIsNotEnabled()

        rule.onNodeWithText("Stop").performClick()
        deliverStartedService(2)
        rule.waitUntil(30_000) { !IperfServerService.running.value }
        rule.onNodeWithText("Status: not running").assertExists()
        rule.onNodeWithText("Start").assertIsEnabled()
    }
}
