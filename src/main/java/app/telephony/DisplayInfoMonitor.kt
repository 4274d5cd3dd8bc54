/*
 * Registers a telephony display info callback, at most once per monitor, on API 31 and above. The
 * callback writes the latest override network type into this monitor's volatile field, which stays
 * null until the first change arrives.
 */
package app.telephony

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import java.util.concurrent.Executor

class DisplayInfoMonitor(
    private val context: Context,
    private val telephonyManager: TelephonyManager,
) {
    @Volatile
    private var registered = false

    @Volatile
    var overrideNetworkType: Int? = null

    private val executor: Lazy<Executor> = lazy { context.mainExecutor }

    fun register() {
        if (registered) return
        // The flag is set before the version check and before registering, so a skipped or failed
        // registration is never retried.
        registered = true
        if (Build.VERSION.SDK_INT >= 31) {
            // Registration failures are logged instead of propagated, and overrideNetworkType then
            // remains null.
            runCatching {
                val callback = DisplayInfoCallback(this)
                telephonyManager.registerTelephonyCallback(
                    executor.value,
                    callback
                )
            }.onFailure {
                Log.e("TDI", "register DisplayInfoListener failed: ${it.message}", it)
            }
        }
    }
}
