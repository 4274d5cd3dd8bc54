/*
 * Mirrors each network's interface name into owner.itemsByGroup, keyed by the network's string
 * form, and reruns a LifecycleAwareCollector with the same variant after every change. Both system
 * callbacks funnel into update, which applies the change inside the owner's lifecycle scope.
 */
package app.net.monitor

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import preference.upstream.HotspotPreferenceFragment
import preference.upstream.LifecycleAwareCollector

/**
 * Keeps [owner]'s suggestions to the interface names of the networks that the system reports, one group a
 * network; a lost network's group goes. The groups change on the main thread, and the field shows them once
 * the dialog is started.
 */
class NetworkMonitorCallback(val variant: Int, private val owner: HotspotPreferenceFragment) :
    ConnectivityManager.NetworkCallback() {
    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) =
        update(network, listOfNotNull(linkProperties.interfaceName))

    override fun onLost(network: Network) = update(network, null)

    private fun update(network: Network, names: List<String>?) {
        owner.lifecycleScope.launch {
            // A link change without an interface name stores an empty list and keeps the group;
            // only onLost removes it.
            if (names == null) owner.itemsByGroup.remove(network.toString()) else owner.itemsByGroup[network.toString()] = names
            LifecycleAwareCollector(variant, owner).invoke(this)
        }
    }
}
