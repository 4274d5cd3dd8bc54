/*
 * Serves as a no-argument click handler: on invoke it reads the port text from state and starts
 * the iperf server as a foreground service.
 */
package app.environment

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.welrelor.networkhelper.iperf.server.IperfServerService

/**
 * A click of the tool screens; [kind] 1, the one the app has, starts the iperf server on the port that
 * [state] holds as text (the default port when it is no number).
 */
class EnvironmentGuideAction(val context: Context, val state: MutableState<*>, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // A non-string value or text such as "abc" or "" falls back to DEFAULT_PORT; "5202" gives
        // 5202.
        val port = (state.value as? String)?.toIntOrNull() ?: IperfServerService.DEFAULT_PORT
        // After startForegroundService, the service must call startForeground within the
        // platform's time limit.
        context.startForegroundService(Intent(context, IperfServerService::class.java).putExtra(IperfServerService.EXTRA_PORT, port))
        return Unit
    }
}
