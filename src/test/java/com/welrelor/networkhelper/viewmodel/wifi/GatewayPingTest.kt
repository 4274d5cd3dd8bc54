/*
 * Runs PingViewModel with the host's own ping. wifiGateway switches the Wi-Fi gateway between
 * loopback, which answers, and a link-local address, which does not. The state keeps a bounded
 * list of samples, with a null latency for each timeout, and derives min, max, average and loss
 * ratio from them.
 */
package com.welrelor.networkhelper.viewmodel.wifi

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.runUntil
import com.welrelor.networkhelper.wifiGateway
import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Wi-Fi gateway ping series, with the system's ping. */
@RunWith(RobolectricTestRunner::class)
class GatewayPingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aTimeoutIsKeptAsALostSample() {
        wifiGateway(app, "127.0.0.1")
        val vm = PingViewModel(app)
        vm.start(1000)
        // Two answered samples from loopback arrive before the gateway changes.
        runUntil { vm.state.value.samples.size == 2 }
        // a link-local gateway on an interface this host lacks gets no answer
        wifiGateway(app, "fe80::1")
        runUntil { vm.state.value.samples.size == 3 }
        vm.stop()

        val state = vm.state.value
        val answered = state.samples.take(2).map { it.latency!! }
        assertEquals(null, state.samples[2].latency)
        // The target shows the address as InetAddress normalises it, followed by the interface
        // name.
        assertEquals("${InetAddress.getByName("fe80::1").hostAddress} (wlan0)", state.target)
        assertEquals(answered.min(), state.min)
        assertEquals(answered.max(), state.max)
        assertEquals(answered.average(), state.average!!, 1e-9)
        // Min, max and average use only the two answered latencies, while the loss ratio also
        // counts the lost one: 1 of 3.
        assertEquals(1.0 / 3, state.lossRatio, 1e-9)
        assertEquals(app.getString(R.string.wifi_ping_current_timeout), state.message)
    }

    @Test
    fun theSeriesKeepsTheLast60Samples() {
        wifiGateway(app, "fe80::1")
        val vm = PingViewModel(app)
        vm.start(1)
        runUntil { vm.state.value.samples.size == 60 }
        wifiGateway(app, "127.0.0.1")
        runUntil { vm.state.value.samples.last().latency != null }
        vm.stop()
        assertEquals(60, vm.state.value.samples.size)
        // The answered sample pushed the oldest lost one out, leaving 59 lost of 60.
        assertEquals(59.0 / 60, vm.state.value.lossRatio, 1e-9)
    }

    @Test
    fun withoutWifiTheSeriesRestartsAsDisconnected() {
        // No gateway is set in this test, so the model reports disconnected and keeps no samples.
        val vm = PingViewModel(app)
        vm.start(1000)
        runUntil { vm.state.value.message != null }
        vm.stop()
        assertEquals(app.getString(R.string.wifi_ping_disconnected), vm.state.value.message)
        assertTrue(vm.state.value.samples.isEmpty())
    }
}
