package app.cellinfo

import android.net.ConnectivityManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import kotlin.jvm.internal.Ref

class TelephonyCleanupAction(
    val first: kotlinx.coroutines.Job,
    val second: kotlin.collections.ArrayList<*>,
    val third: Ref.BooleanRef,
    snapshot: kotlinx.coroutines.channels.ProducerScope<*>,
    val fourth: ServiceContext,
    val fifth: NetworkStateCallback,
    val sixth: kotlin.collections.ArrayList<*>,
    val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> { return unregisterAll(first, second, third, fourth, fifth, sixth) }
            else -> { first.cancel(null); if (third.element) { runCatching { (fourth.connectivityManager as ConnectivityManager).unregisterNetworkCallback(fifth) }; third.element = false }; second.forEachIndexed { index, callback -> (callback as? PhoneStateListener)?.let { listener -> val manager = sixth.getOrNull(index) as TelephonyManager?; if (manager != null) { runCatching { manager.listen(listener, PhoneStateListener.LISTEN_NONE) } } } } }
        }
        return Unit
    }
}
