/*
 * Listens for ConnectivityManager network events. Each of the four overridden callbacks calls
 * reportNetworkInfo with the held producer scope and context. So any network change, including a
 * loss, triggers a fresh report rather than an incremental update built from the callback's
 * arguments.
 */
package iperf

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

import app.iperf.ui.ConnectivityObserver.Companion.reportNetworkInfo

import kotlinx.coroutines.channels.ProducerScope

/**
 * The Network, LinkProperties and NetworkCapabilities arguments are never read; only listener and
 * context reach reportNetworkInfo.
 */
class NetworkChangeCallback(
    private val listener: ProducerScope<GatewayInfo>, private val context: Context
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        reportNetworkInfo(listener, context)
    }

    override fun onLost(network: Network) {
        reportNetworkInfo(listener, context)
    }

    override fun onLinkPropertiesChanged(network: Network, lp: LinkProperties) {
        reportNetworkInfo(listener, context)
    }

    override fun onCapabilitiesChanged(network: Network, nc: NetworkCapabilities) {
        reportNetworkInfo(listener, context)
    }
}
