package app.cellinfo

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The system services the per-subscription signal listeners work with, the context their texts
 * come from, and [state]: per-SIM-slot reports that NetworkEventReceiver stores from broadcasts.
 */
class ServiceContext(val context: Context) {
    val telephonyManager: TelephonyManager = context.getSystemService(TelephonyManager::class.java)!!
    val subscriptionManager: SubscriptionManager = context.getSystemService(SubscriptionManager::class.java)!!
    val connectivityManager: ConnectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

    /** The active subscriptions; none while the phone-state permission is refused. */
    val activeSubscriptions get() = runCatching { subscriptionManager.activeSubscriptionInfoList }.getOrNull().orEmpty()

    /** slot -> the latest report of that slot (LteCaInfo or NrCaInfo, by the receiver's mode). */
    val state: MutableStateFlow<Map<Int, Any?>> = MutableStateFlow(emptyMap())
}
