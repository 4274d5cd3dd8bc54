/*
 * Stores the override network type from each telephony display info change on the owning monitor.
 */
package app.telephony

import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo

class DisplayInfoCallback(
    private val owner: DisplayInfoMonitor,
) : TelephonyCallback(), TelephonyCallback.DisplayInfoListener {
    override fun onDisplayInfoChanged(di: TelephonyDisplayInfo) {
        owner.overrideNetworkType = di.overrideNetworkType
    }
}
