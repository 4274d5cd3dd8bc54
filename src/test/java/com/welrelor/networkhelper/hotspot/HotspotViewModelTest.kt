package com.welrelor.networkhelper.hotspot

import android.net.wifi.SoftApConfiguration
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.hotspot2.HotspotPhase
import app.hotspot2.HotspotUiState
import app.hotspot2.HotspotViewModelAction
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The hotspot jobs through HotspotViewModel: apply and read back a configuration, start and stop tethering. */
@RunWith(RobolectricTestRunner::class)
class HotspotViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val vm = HotspotViewModel(app)

    private fun waitFor(done: (HotspotUiState) -> Boolean): HotspotUiState {
        val end = System.currentTimeMillis() + 10_000
        while (!done(vm.uiState.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return vm.uiState.value
    }

    @Test
    fun configurationIsAppliedAndReadBack() {
        vm.applyConfiguration(" Lab AP ", "secret123", SoftApConfiguration.BAND_5GHZ, 36, -1, false)
        val state = waitFor { !it.isApplying }
        assertEquals("Configuration applied: 5G, channel 36, Auto. ", state.statusMessage)
        // read back as root from the WifiManager
        assertEquals("Lab AP", state.ssid)
        assertEquals("secret123", state.password)
        assertEquals(SoftApConfiguration.BAND_5GHZ, state.expectedBand)
        assertEquals(36, state.expectedChannel)
        val live = app.getSystemService(WifiManager::class.java)!!.softApConfiguration
        assertEquals(SoftApConfiguration.SECURITY_TYPE_WPA2_PSK, live.securityType)

        // 6 GHz takes a reported channel: the lowest in the preferred set when the request is not reported
        vm.uiState.value = vm.uiState.value.copy(channels = listOf(37, 3, 33))
        vm.applyConfiguration("Lab AP", "secret123", SoftApConfiguration.BAND_6GHZ, 2, -1, false)
        assertEquals(33, waitFor { !it.isApplying }.expectedChannel)
    }

    @Test
    fun sixGigahertzWithoutPasswordAndDfsChannelsAreRefused() {
        vm.applyConfiguration("Lab AP", "  ", SoftApConfiguration.BAND_6GHZ, 0, -1, false)
        var state = waitFor { !it.isApplying }
        assertEquals("A 6 GHz hotspot needs WPA3, so it needs a password.", state.errorMessage)

        vm.applyConfiguration("Lab AP", "secret123", SoftApConfiguration.BAND_5GHZ, 100, -1, false)
        state = waitFor { !it.isApplying }
        assertEquals("Channel 100 is a DFS channel; choose a 5 GHz channel outside 52 to 144.", state.errorMessage)
        // nothing reached the WifiManager
        assertNull(app.getSystemService(WifiManager::class.java)!!.softApConfiguration)
    }

    @Test
    fun tetheringStartsAndStopsAsRoot() {
        // the app lacks TETHER_PRIVILEGED: the system refuses, the root server starts and stops
        HotspotViewModelAction(vm, 0).invoke()
        var state = waitFor { it.debugMessage?.startsWith("root fallback") == true }
        assertEquals(HotspotPhase.STARTING, state.phase)
        assertEquals("root fallback result=true type=0", state.debugMessage)
        assertNull(state.errorMessage)
        // the screen follows the system's tether state: Wi-Fi is tethered
        vm.startUpdates()
        state = waitFor { it.phase == HotspotPhase.RUNNING }
        assertEquals(listOf("wlan1"), state.tetheredInterfaces)

        // restart: a root stop, then a root start
        vm.uiState.value = state.copy(debugMessage = null)
        HotspotViewModelAction(vm, 2).invoke()
        state = waitFor { it.debugMessage?.startsWith("root fallback") == true }
        assertEquals(HotspotPhase.STARTING, state.phase)
        assertEquals("root fallback result=true type=0", state.debugMessage)

        HotspotViewModelAction(vm, 1).invoke()
        state = waitFor { it.debugMessage?.startsWith("root stop") == true }
        assertEquals(HotspotPhase.IDLE, state.phase)
        assertEquals("root stop result=true type=0", state.debugMessage)
        assertNull(state.errorMessage)
        assertEquals(emptyList<String>(), state.tetheredInterfaces)
        vm.stopUpdates()
    }

    @Test
    fun privilegedAppStartsAndStopsThroughTheSystem() {
        shadowOf(app).grantPermissions("android.permission.TETHER_PRIVILEGED")
        vm.s()
        var state = waitFor { it.debugMessage != "startTethering type=0" }
        assertEquals(HotspotPhase.STARTING, state.phase)
        assertEquals("startTethering success (await broadcast) type=0", state.debugMessage)

        vm.u()
        state = waitFor { it.phase == HotspotPhase.IDLE }
        assertEquals("stopTethering success (await broadcast) type=0", state.debugMessage)
    }

    @Test
    fun failingStopAndRefusedRootAreReported() {
        // nothing is tethered: the root fallback's stop fails too
        vm.u()
        var state = waitFor { it.debugMessage?.startsWith("root stop") == true }
        assertEquals(HotspotPhase.IDLE, state.phase)
        assertEquals("root stop result=false type=0", state.debugMessage)
        assertEquals("root StopTethering failed (see logcat)", state.errorMessage)

        val deny = File(System.getenv("SU_STANDIN_DENY")!!)
        deny.createNewFile()
        try {
            vm.s()
            state = waitFor { it.debugMessage?.startsWith("root fallback") == true }
        } finally {
            deny.delete()
        }
        assertEquals(HotspotPhase.IDLE, state.phase)
        assertEquals("root StartTethering failed (see logcat)", state.errorMessage)
    }
}
