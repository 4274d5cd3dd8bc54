/*
 * Adapts the platform TetheringManager to the app's own callback interfaces. A start is
 * asynchronous and reports on the given executor. A stop is a direct call, and any exception it
 * throws is turned into onError.
 */
package app.dispatch4

import android.content.Context
import android.net.TetheringManager
import android.os.Build
import androidx.annotation.RequiresApi
import java.util.concurrent.Executor

/**
 * Starts and stops tethering through the system's TetheringManager (API 30+). The calls need the
 * TETHER_PRIVILEGED permission, which the root server holds.
 */
@RequiresApi(Build.VERSION_CODES.R)
object TetheringManagerCompat {
    /**
     * The !! throws when the service is unavailable. In stopTethering that lands in onError; in
     * startTethering it reaches the caller.
     */
    private fun manager(context: Context) = context.getSystemService(TetheringManager::class.java)!!

    /** Starts tethering of [type] (TetheringManager.TETHERING_*); [callback] hears the outcome on [executor]. */
    fun startTethering(context: Context, type: Int, showProvisioningUi: Boolean, executor: Executor, callback: StartTetheringCallback) {
        val request = TetheringManager.TetheringRequest.Builder(type).setShouldShowEntitlementUi(showProvisioningUi).build()
        manager(context).startTethering(request, executor, object : TetheringManager.StartTetheringCallback {
            override fun onTetheringStarted() = callback.onTetheringStarted()
            // The platform always hands over an int, so the null case of the app's callback never
            // arises from this path.
            override fun onTetheringFailed(error: Int) = callback.onTetheringFailed(error)
        })
    }

    /** Stops tethering of [type]; a call the system refuses reaches [callback] as an error. */
    fun stopTethering(context: Context, type: Int, callback: StopTetheringCallback) {
        try {
            manager(context).stopTethering(type)
        } catch (e: Exception) {
            callback.onError(e)
            return
        }
        // This is reached only when stopTethering returned without throwing. The return in the
        // catch keeps an error from also counting as success.
        callback.onStopTetheringSucceeded()
    }
}
