/*
 * Keeps one connectivity manager for the app, fetched on first use, and a helper that registers
 * network callbacks on it with requests made by networkRequestBuilder.
 */
package util

import android.net.ConnectivityManager
import android.net.NetworkRequest

import com.welrelor.networkhelper.App

/** The system services of the running [App] that the hotspot module's parts share. */
object Services {
    /**
     * App.instance must be set before the first read; the !! throws if the system returns no such
     * service.
     */
    val connectivity: ConnectivityManager by lazy { App.instance.getSystemService(ConnectivityManager::class.java)!! }

    /** Calls [callback] for the networks that [request] matches until it is unregistered from [connectivity]. */
    fun registerNetworkCallback(request: NetworkRequest, callback: ConnectivityManager.NetworkCallback) =
        connectivity.registerNetworkCallback(request, callback)
}

/** A builder of a network request; it starts with the system's default capabilities. */
fun networkRequestBuilder() = NetworkRequest.Builder()
