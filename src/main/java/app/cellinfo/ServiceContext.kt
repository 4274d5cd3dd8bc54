package app.cellinfo

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

/**
 * The system services the per-subscription signal listeners work with, and the context their
 * texts come from.
 */
class ServiceContext(val context: Context) {
    val telephonyManager: TelephonyManager = context.getSystemService(TelephonyManager::class.java)!!
    val subscriptionManager: SubscriptionManager = context.getSystemService(SubscriptionManager::class.java)!!
    val connectivityManager: ConnectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
}
