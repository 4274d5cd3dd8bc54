/*
 * Drives HotspotViewModel directly against Robolectric's WifiManager and permission shadows. Each
 * test calls applyConfiguration, start or stop and then polls the uiState flow while idling the
 * main looper. The outcome is read from the expected channel, the live SoftApConfiguration, the
 * phase, and the debug and error messages.
 */
package com.welrelor.networkhelper.hotspot

import android.net.wifi.SoftApConfiguration
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.hotspot2.HotspotPhase
import app.hotspot2.HotspotUiState
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** HotspotViewModel's rules: the 6 GHz channel and refusals of apply, the system's start and stop, failures (the jobs run from the screen: HotspotScreenTest). */
@RunWith(RobolectricTestRunner::class)
class HotspotViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val vm = HotspotViewModel(app)

    /**
     * Polls [done] for up to 10 s, idling the main looper between checks. It returns the last
     * state without asserting, so a timeout shows up in the caller's assertions with the state
     * actually reached.
     */
    private fun waitFor(done: (HotspotUiState) -> Boolean): HotspotUiState {
        val end = System.currentTimeMillis() + 10_000
        while (!done(vm.uiState.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return vm.uiState.value
    }

    @Test
    fun sixGigahertzTakesAReportedChannel() {
        // the lowest in the preferred set when the request is not reported
        vm.uiState.value = vm.uiState.value.copy(channels = listOf(37, 3, 33))
        // Channel 2 is not in the list; the expected 33 shows that 3, though lower, is passed
        // over.
        vm.applyConfiguration("Lab AP", "secret123", SoftApConfiguration.BAND_6GHZ, 2, -1, false)
        val state = waitFor { !it.isApplying }
        assertEquals(33, state.expectedChannel)
        val live = app.getSystemService(WifiManager::class.java)!!.softApConfiguration
        // Choosing the 6 GHz band makes the live configuration use WPA3-SAE.
        assertEquals(SoftApConfiguration.SECURITY_TYPE_WPA3_SAE, live.securityType)
    }

    @Test
    fun sixGigahertzWithoutPasswordAndDfsChannelsAreRefused() {
        // A password of spaces only is treated as no password.
        vm.applyConfiguration("Lab AP", "  ", SoftApConfiguration.BAND_6GHZ, 0, -1, false)
        var state = waitFor { !it.isApplying }
        assertEquals("A 6 GHz hotspot needs WPA3, so it needs a password.", state.errorMessage)

        // Channel 100 lies inside the 52 to 144 range that the message names.
        vm.applyConfiguration("Lab AP", "secret123", SoftApConfiguration.BAND_5GHZ, 100, -1, false)
        state = waitFor { !it.isApplying }
        assertEquals("Channel 100 is a DFS channel; choose a 5 GHz channel outside 52 to 144.", state.errorMessage)
        // nothing reached the WifiManager
        assertNull(app.getSystemService(WifiManager::class.java)!!.softApConfiguration)
    }

    @Test
    fun privilegedAppStartsAndStopsThroughTheSystem() {
        // With TETHER_PRIVILEGED granted, start and stop report the system tethering calls instead
        // of the root path seen in the next test.
        shadowOf(app).grantPermissions("android.permission.TETHER_PRIVILEGED")
        vm.start()
        // Waits for the debug message to move past the one shown while the call is made.
        var state = waitFor { it.debugMessage != "startTethering type=0" }
        // The phase stays STARTING, since success only means that a broadcast is awaited.
        assertEquals(HotspotPhase.STARTING, state.phase)
        assertEquals("startTethering success (await broadcast) type=0", state.debugMessage)

        vm.stop()
        state = waitFor { it.phase == HotspotPhase.IDLE }
        assertEquals("stopTethering success (await broadcast) type=0", state.debugMessage)
    }

    @Test
    fun failingStopAndRefusedRootAreReported() {
        // nothing is tethered: the root fallback's stop fails too
        vm.stop()
        // Without the permission, stop reaches the root path, whose failure leaves the phase at
        // IDLE and sets both messages.
        var state = waitFor { it.debugMessage?.startsWith("root stop") == true }
        assertEquals(HotspotPhase.IDLE, state.phase)
        assertEquals("root stop result=false type=0", state.debugMessage)
        assertEquals("root StopTethering failed (see logcat)", state.errorMessage)

        // The file named by SU_STANDIN_DENY exists only around this start, and the finally block
        // deletes it even if the wait throws, so later tests are unaffected; the !! fails the test
        // if the variable is unset.
        val deny = File(System.getenv("SU_STANDIN_DENY")!!)
        deny.createNewFile()
        try {
            vm.start()
            state = waitFor { it.debugMessage?.startsWith("root fallback") == true }
        } finally {
            deny.delete()
        }
        assertEquals(HotspotPhase.IDLE, state.phase)
        assertEquals("root StartTethering failed (see logcat)", state.errorMessage)
    }
}
