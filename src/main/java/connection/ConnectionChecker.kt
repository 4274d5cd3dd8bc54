/*
 * Reads the server target from default shared preferences and probes it. isReachable returns false
 * at once when there is no active network. Otherwise it splits the target at its last colon and
 * tries a plain TCP connect on the IO dispatcher. Any failure gives false, not an exception.
 */
package connection

import android.content.Context
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import com.welrelor.networkhelper.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Tells whether the app's server can be reached: a network is up and a TCP connection to the
 * target ("host:port") opens within [TIMEOUT_MS].
 */
object ConnectionChecker {
    /** The setting (default preferences) that names the server as "host:port". */
    const val KEY_TARGET = "server_target"
    const val TIMEOUT_MS = 3000

    /** The configured target, or null when none is set. */
    val current: String?
        @Suppress("DEPRECATION")
        get() = PreferenceManager.getDefaultSharedPreferences(App.instance).getString(KEY_TARGET, null)?.takeIf { it.isNotBlank() }

    suspend fun isReachable(context: Context, target: String): Boolean = withContext(Dispatchers.IO) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        if (connectivity?.activeNetwork == null) return@withContext false
        val host = target.substringBeforeLast(':')
        // Example: "server:8080" gives host server and port 8080. Without a colon the port is
        // empty and the check returns false.
        val port = target.substringAfterLast(':', "").toIntOrNull() ?: return@withContext false
        runCatching { Socket().use { it.connect(InetSocketAddress(host, port), TIMEOUT_MS) } }.isSuccess
    }
}
