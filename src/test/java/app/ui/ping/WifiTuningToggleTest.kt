/*
 * Verifies that WifiTuningViewModel reports tuning as unsupported, with the no-root message, when
 * the root check is refused. The file named by SU_STANDIN_DENY exists only while the test runs,
 * and the finally block deletes it so it cannot leak into other tests.
 */
package app.ui.ping

import com.welrelor.networkhelper.viewmodel.wifi.WifiTuningViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Wi-Fi tuning without root (the screen switches the modes: SpacedScreenTest). */
@RunWith(RobolectricTestRunner::class)
class WifiTuningToggleTest {
    @Test
    fun tuningIsOffWithoutRoot() {
        val deny = File(System.getenv("SU_STANDIN_DENY")!!)
        deny.createNewFile()
        try {
            val refused = WifiTuningViewModel()
            val end = System.currentTimeMillis() + 10_000
            // The view model sets its message asynchronously, so the test polls every 10 ms for up
            // to 10 s; if no message arrives, the !! below throws.
            while (refused.uiState.value.message == null && System.currentTimeMillis() < end) Thread.sleep(10)
            assertFalse(refused.uiState.value.supported)
            assertEquals(com.welrelor.networkhelper.R.string.wifi_turbo_no_root_disabled, refused.uiState.value.message!!.messageRes)
        } finally {
            deny.delete()
        }
    }
}
