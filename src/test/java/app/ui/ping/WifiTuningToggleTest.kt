package app.ui.ping

import android.os.Looper
import androidx.compose.runtime.State
import app.network.diag.WifiTuningState
import com.welrelor.networkhelper.viewmodel.wifi.WifiTuningViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Wi-Fi tuning buttons: turbo and hotspot-only switched as root, never both on. */
@RunWith(RobolectricTestRunner::class)
class WifiTuningToggleTest {
    private val vm = WifiTuningViewModel()
    private val state = object : State<WifiTuningState> {
        override val value get() = vm.uiState.value
    }
    private val settings = File(System.getenv("CMD_WIFI_STATE")!!)

    private fun settle(): WifiTuningState {
        val end = System.currentTimeMillis() + 10_000
        while ((vm.uiState.value.busy || !vm.uiState.value.supported) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return vm.uiState.value
    }

    @Test
    fun modesAreExclusiveAndRunAsRoot() {
        settle()
        WifiTuningToggleAction(false, vm, state, 1).invoke()
        var s = settle()
        assertTrue(s.hotspotOnly)
        assertEquals("disabled", File(settings, "set-wifi-enabled").readText().trim())

        // turbo switches hotspot-only off first
        WifiTuningToggleAction(false, vm, state, 0).invoke()
        s = settle()
        assertTrue(s.turboEnabled)
        assertFalse(s.hotspotOnly)
        assertEquals("enabled", File(settings, "set-wifi-enabled").readText().trim())
        assertEquals("enabled", File(settings, "force-low-latency-mode").readText().trim())

        // pressing the selected button switches its mode off
        WifiTuningToggleAction(true, vm, state, 0).invoke()
        assertFalse(settle().turboEnabled)
    }

    @Test
    fun tuningIsOffWithoutRoot() {
        val deny = File(System.getenv("SU_STANDIN_DENY")!!)
        deny.createNewFile()
        try {
            val refused = WifiTuningViewModel()
            val end = System.currentTimeMillis() + 10_000
            while (refused.uiState.value.message == null && System.currentTimeMillis() < end) Thread.sleep(10)
            assertFalse(refused.uiState.value.supported)
            assertEquals(com.welrelor.networkhelper.R.string.wifi_turbo_no_root_disabled, refused.uiState.value.message!!.messageRes)
        } finally {
            deny.delete()
        }
    }
}
