package app.cellinfo

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Follows the default network while the signal listeners run, and calls [onChange] when it
 * changes, so the per-subscription view is sent again when data moves to another SIM or is lost.
 */
class NetworkStateCallback(private val onChange: () -> Unit) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) = onChange()

    override fun onLost(network: Network) = onChange()
}
