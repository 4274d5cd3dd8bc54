/*
 * Checks that DisplayInfoMonitor, once registered with the TelephonyManager, reports the override
 * network type of the latest display info. Robolectric's shadow telephony manager delivers the
 * display info to registered listeners, and the main looper is idled so the callback has run
 * before the assertion reads overrideNetworkType.
 */
package app.telephony

import android.app.Application
import android.os.Looper
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephonyManager

@RunWith(RobolectricTestRunner::class)
class DisplayInfoMonitorTest {
    @Test
    fun overrideNetworkTypeFollowsTheDisplayInfo() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val telephony = app.getSystemService(TelephonyManager::class.java)!!
        val monitor = DisplayInfoMonitor(app, telephony)
        monitor.register()
        // A second register call must not disturb the update, since the assertion still expects
        // exactly the last override type pushed below.
        monitor.register()
        shadowOf(telephony).setTelephonyDisplayInfo(
            ShadowTelephonyManager.createTelephonyDisplayInfo(
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED
            )
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED, monitor.overrideNetworkType)
    }
}
