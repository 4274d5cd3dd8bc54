/*
 * Tears down telephony and network listening. Case 0 hands off to unregisterAll. Any other case
 * cancels poll, unregisters networkCallback only while networkRegistered is set and then clears it
 * so a repeat call skips that step, and sets LISTEN_NONE for each PhoneStateListener on the
 * manager at the same index. Entries with no manager at that index are skipped, and failures from
 * either unregister call are swallowed.
 */
package app.cellinfo

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import kotlin.jvm.internal.Ref

class TelephonyCleanupAction(
    val poll: kotlinx.coroutines.Job,
    val callbacks: kotlin.collections.ArrayList<*>,
    val networkRegistered: Ref.BooleanRef,
    snapshot: kotlinx.coroutines.channels.ProducerScope<*>,
    val sink: ServiceContext,
    val networkCallback: NetworkStateCallback,
    val managers: kotlin.collections.ArrayList<*>,
    val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> { return unregisterAll(poll, callbacks, networkRegistered, sink, networkCallback, managers) }
            else -> { poll.cancel(null); if (networkRegistered.element) { runCatching { sink.connectivityManager.unregisterNetworkCallback(networkCallback) }; networkRegistered.element = false }; callbacks.forEachIndexed { index, callback -> (callback as? PhoneStateListener)?.let { listener -> val manager = managers.getOrNull(index) as TelephonyManager?; if (manager != null) { runCatching { manager.listen(listener, PhoneStateListener.LISTEN_NONE) } } } } }
        }
        return Unit
    }
}
