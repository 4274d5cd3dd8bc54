/*
 * Runs real iperf3 traffic over loopback. IperfServerService is built and started through
 * Robolectric with a port extra, and clients are IperfClientViewModel instances aimed at
 * 127.0.0.1. The tests poll the service's shared running and log flows and each view model's
 * uiState. Because those flows outlive a test, endRuns stops every native run and waits for
 * running to turn false before the next test starts.
 */
package com.welrelor.networkhelper.iperf

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel
import com.welrelor.networkhelper.iperf.server.IperfServerService
import iperf.IperfProtocol
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The iperf3 server run through its service and client tests run through the view model, on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class IperfJobsTest {
    /**
     * Binding port 0 lets the system pick a free port; the socket is closed and only the number is
     * kept.
     */
    private fun freePort() = ServerSocket(0).use { it.localPort }

    /**
     * Sleeps 50 ms between checks without idling the main looper, then asserts once at the end.
     */
    private fun waitUntil(seconds: Int = 30, what: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!what() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(what())
    }

    /**
     * Every client targets loopback with a bandwidth of 1M; only the port, duration and protocol
     * vary.
     */
    private fun client(port: Int, seconds: Int, protocol: IperfProtocol = IperfProtocol.TCP) = IperfClientViewModel().apply {
        updateConfig { it.copy(host = "127.0.0.1", port = port, durationSec = seconds, protocol = protocol, bandwidth = "1M") }
    }

    /**
     * create followed by startCommand(0, 1) runs the service's start path with startId 1, as a
     * first start would.
     */
    private fun startServer(port: Int) = Robolectric.buildService(IperfServerService::class.java,
        Intent().putExtra(IperfServerService.EXTRA_PORT, port)).create().startCommand(0, 1)

    /** Ends the test's runs and waits for its server job to finish, so the next test starts with none. */
    @After
    fun endRuns() {
        IperfNative.stop()
        waitUntil { !IperfServerService.running.value }
    }

    @Test
    fun serverServesClientTestsUntilStopped() {
        val port = freePort()
        val controller = startServer(port)
        // The server is ready only once its log shows it listening on this port.
        waitUntil { IperfServerService.log.value.contains("Server listening on $port") }
        assertTrue(IperfServerService.running.value)

        val tcp = client(port, 1)
        tcp.start()
        waitUntil { !tcp.uiState.value.running }
        val summary = tcp.uiState.value.summary!!
        assertNull(summary.error)
        // A good TCP run has no error, positive sender and receiver rates, and a nonempty series
        // of positive interval points.
        assertTrue(summary.senderMbps!! > 0 && summary.receiverMbps!! > 0)
        assertTrue(tcp.uiState.value.points.isNotEmpty())
        assertTrue(tcp.uiState.value.points.all { it.mbps > 0 })

        val udp = client(port, 1, IperfProtocol.UDP)
        udp.start()
        waitUntil { !udp.uiState.value.running }
        // A UDP summary also carries jitter and loss.
        assertNotNull(udp.uiState.value.summary!!.jitterMs)
        assertNotNull(udp.uiState.value.summary!!.lostPercent)
        // the server logged both tests
        assertEquals(2, Regex("Accepted connection").findAll(IperfServerService.log.value).count())

        // The instance is kept so its isStoppedBySelf flag and its notification can be read after
        // the stop.
        val service = controller.get()
        // ACTION_STOP arrives as a second start command, with startId 2.
        controller.withIntent(Intent(IperfServerService.ACTION_STOP)).startCommand(0, 2)
        waitUntil { !IperfServerService.running.value && shadowOf(service).isStoppedBySelf }
        assertFalse(IperfServerService.log.value, IperfServerService.log.value.contains("server error"))
        // Notification 1001 is read after the stop, and its text is compared with the escaped
        // string.
        val notification = service.getSystemService(NotificationManager::class.java)!!.let { shadowOf(it).getNotification(1001) }
        assertEquals("\u5df2\u505c\u6b62", notification.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun serverOnATakenPortLogsItsErrorAndStops() {
        // The held socket keeps the port taken, so the server cannot listen on it and must log the
        // iperf3 error and stop itself.
        ServerSocket(0).use { taken ->
            val service = startServer(taken.localPort).get()
            waitUntil { !IperfServerService.running.value && shadowOf(service).isStoppedBySelf }
            assertTrue(IperfServerService.log.value, IperfServerService.log.value.contains("server error: iperf3: error"))
        }
    }

    @Test
    fun clientWithoutServerEndsWithTheError() {
        // A fresh free port with no server behind it makes the connection fail.
        val vm = client(freePort(), 1)
        vm.start()
        waitUntil { !vm.uiState.value.running }
        val summary = vm.uiState.value.summary!!
        assertTrue(summary.error, summary.error!!.contains("unable to connect"))
        assertNull(summary.receiverMbps)
    }

    @Test
    fun stopEndsTheRunningTestOnce() {
        val port = freePort()
        startServer(port)
        waitUntil { IperfServerService.log.value.contains("Server listening") }
        // A 30 s run is still going when stop is called, so the stop is what ends it.
        val vm = client(port, 30)
        vm.start()
        waitUntil { IperfServerService.log.value.contains("Accepted connection") }
        vm.stop()
        // The second stop must not log another Stop requested line.
        vm.stop()
        waitUntil(10) { !vm.uiState.value.running }
        assertEquals(1, Regex("Stop requested").findAll(vm.uiState.value.log).count())
    }
}
