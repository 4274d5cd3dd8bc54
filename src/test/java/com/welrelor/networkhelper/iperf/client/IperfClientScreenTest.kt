package com.welrelor.networkhelper.iperf.client

import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import com.welrelor.networkhelper.iperf.IperfNative
import com.welrelor.networkhelper.iperf.server.IperfServerService
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.openRoute
import com.welrelor.networkhelper.wifiGateway
import java.net.ServerSocket
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The client form filled in on the route iperf_client of MainActivity reaches the run against a server on 127.0.0.1, whose result shows. */
@RunWith(RobolectricTestRunner::class)
class IperfClientScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun endRuns() {
        IperfNative.stop()
        rule.waitUntil(30_000) { !IperfServerService.running.value }
    }

    @Test
    fun formReachesTheRunAndItsResultShows() {
        val port = ServerSocket(0).use { it.localPort }
        Robolectric.buildService(IperfServerService::class.java, Intent().putExtra(IperfServerService.EXTRA_PORT, port))
            .create().startCommand(0, 1)
        rule.waitUntil(30_000) { IperfServerService.log.value.contains("Server listening on $port") }

        openRoute(rule, "iperf_client")
        // Replaces a field's text, then sends its IME action, which commits the value to the form.
        fun fill(label: String, value: String) =
            rule.onNodeWithText(label).performTextReplacement(value).also { rule.onNodeWithText(label).performImeAction() }
        fill("Server", " 127.0.0.1 ")
        // no number: the port stays and the field shows it again
        fill("Port", "52o1")
        // The field shows 5201 again, the port kept when 52o1 does not parse.
        rule.onNodeWithText("5201").assertExists()
        fill("Port", port.toString())
        fill("Length (s)", "1")
        // typed last and still focused: Start commits it
        rule.onNodeWithText("Parallel streams").performTextReplacement("2")

        // The form is a scrollable list, so Start and the result are scrolled into view before
        // use.
        val list = rule.onNode(hasScrollAction())
        list.performScrollToNode(hasText("Start"))
        rule.onNodeWithText("Start").performClick()
        // The Result node exists only once the run ends, so the scroll is retried until it
        // succeeds.
        rule.waitUntil(30_000) { runCatching { list.performScrollToNode(hasText("Result")) }.isSuccess }
        // The summary line confirms the committed length of 1 s and the two streams.
        rule.onNodeWithText("TCP, 1.0 s, 2 streams", substring = true).assertExists()
        rule.onNodeWithText("Received:", substring = true).assertExists()
    }

    @Test
    fun theWifiGatewayBecomesTheServer() {
        wifiGateway(rule.activity.application, "127.0.0.1")
        openRoute(rule, "iperf_client")
        rule.onNodeWithText("Hosts").performClick()
        val button = hasText("Use the Wi-Fi gateway as server") and isEnabled()
        // Waits until a node with the button's text is also enabled.
        rule.waitUntil(10_000) { rule.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(button).performScrollTo().performClick()
        // After the click, a text field holds the gateway address.
        rule.onNode(hasSetTextAction() and hasText("127.0.0.1")).assertExists()
    }
}
