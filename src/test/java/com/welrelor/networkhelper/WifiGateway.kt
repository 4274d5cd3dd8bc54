/*
 * Points the shadow ConnectivityManager's active network at Wi-Fi. Code that reads its
 * capabilities and link properties then finds a wlan0 default route through the given gateway.
 */
package com.welrelor.networkhelper

import android.content.Context
import android.net.ConnectivityManager
import android.net.IpPrefix
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.RouteInfo
import java.net.InetAddress
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Makes the active network of Robolectric's ConnectivityManager Wi-Fi, with its default route through [gateway]. */
fun wifiGateway(context: Context, gateway: String) {
    val manager = context.getSystemService(ConnectivityManager::class.java)!!
    // Uses the active network that Robolectric already reports; the !! fails the test if there is
    // none.
    val network = manager.activeNetwork!!
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(manager).setNetworkCapabilities(network, caps)
    shadowOf(manager).setLinkProperties(network, LinkProperties().apply {
        interfaceName = "wlan0"
        val address = InetAddress.getByName(gateway)
        addRoute(RouteInfo(IpPrefix(if (gateway.contains(':')) "::/0" else "0.0.0.0/0"), address, "wlan0"))
    })
}
