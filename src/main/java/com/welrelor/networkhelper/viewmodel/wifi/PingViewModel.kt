/*
 * Runs a repeating gateway ping in the view model's scope: start launches pingLoop once and keeps
 * its Job in loop, and stop cancels it. Each pass finds the gateway through findWifiGateway and
 * findGateway, pings it on the IO dispatcher, and recomputes the statistics over the kept window.
 * The window lives only in state. A pass with no gateway writes a fresh PingState, so it also
 * drops every kept sample.
 */
package com.welrelor.networkhelper.viewmodel.wifi

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.NetworkCapabilities
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welrelor.networkhelper.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.PingSample
import network.Gateway
import ui.PingState

/**
 * Pings the Wi-Fi network's default gateway every interval while started, keeping the last 60 samples
 * with their min / max / average and loss ratio in [state].
 */
class PingViewModel(application: Application) : AndroidViewModel(application) {
    val state = MutableStateFlow(PingState())

    /**
     * Null before the first start and after stop. A Job that ended on its own stays here but is no
     * longer active, so start replaces it.
     */
    private var loop: Job? = null

    /** Starts the ping loop unless it runs. */
    fun start(intervalMillis: Long) {
        // While a loop runs, a new intervalMillis is ignored; call stop first to change the
        // interval.
        if (loop?.isActive == true) return
        loop = viewModelScope.launch { pingLoop(this, intervalMillis) }
    }

    /**
     * Cancelling leaves state as it is, so the last samples stay visible and a later start keeps
     * appending to the same window.
     */
    fun stop() {
        loop?.cancel()
        loop = null
    }

    /** Pings the gateway, then waits [intervalMillis], until [scope] ends. */
    suspend fun pingLoop(scope: CoroutineScope, intervalMillis: Long) {
        while (scope.isActive) {
            val context = getApplication<Application>().applicationContext
            val gateway = findWifiGateway(context)
            if (gateway == null) {
                // Replaces the whole state instead of copying it.
                state.value = PingState(message = context.getString(R.string.wifi_ping_disconnected))
                // The wait still applies while disconnected, so the check repeats at the same
                // interval instead of spinning.
                delay(intervalMillis)
                continue
            }
            var target = gateway.address
            val interfaceName = gateway.interfaceName
            // Link-local addresses are only usable together with their interface
            if (interfaceName != null && !interfaceName.isBlank() && target.startsWith("fe80", ignoreCase = true)) {
                // For example, a link-local gateway on interface wlan0 gets " (wlan0)" appended.
                // This changes only the text kept in state; ping is still called on gateway.
                target = "$target ($interfaceName)"
            }
            // A null latency means the ping got no answer; it is kept as a lost sample.
            val latency = withContext(Dispatchers.IO) { gateway.ping() }
            // Appending before takeLast bounds the window: with 60 samples already held, the new
            // one pushes out the oldest.
            val samples = (state.value.samples + PingSample(System.currentTimeMillis(), latency)).takeLast(60)
            val latencies = samples.mapNotNull { it.latency }
            val min = latencies.minOrNull()
            val max = latencies.maxOrNull()
            // min, max and average use only answered pings, so they are all null when
            // every kept sample timed out.
            val average = if (latencies.isEmpty()) null else latencies.average()
            // Example: 3 timeouts among 60 samples gives 0.05.
            val lossRatio = if (samples.isEmpty()) 0.0 else samples.count { it.latency == null }.toDouble() / samples.size
            // Reflects only the newest ping, so one answered ping clears a timeout message even
            // when older samples in the window were lost.
            val message = if (latency == null) context.getString(R.string.wifi_ping_current_timeout) else null
            // Positional arguments, so their order must match the PingState constructor.
            state.value = state.value.copy(target, samples, min, max, average, lossRatio, message)
            delay(intervalMillis)
        }
    }

    /**
     * Null means not on Wi-Fi or no default gateway, which the loop reports as disconnected.
     */
    private fun findWifiGateway(context: Context): Gateway? {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return null

        val activeNetwork = connectivityManager.activeNetwork ?: return null
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return null

        // Only the active network is examined, so while it is cellular or wired no gateway is
        // returned, even if Wi-Fi is also connected.
        if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return null
        }

        val linkProperties = connectivityManager.getLinkProperties(activeNetwork) ?: return null
        val interfaceName = linkProperties.interfaceName

        // IPv4 gateways are preferred over IPv6 ones
        val gatewayIpV4 = findGateway(linkProperties, '.')
        if (gatewayIpV4 != null) {
            return Gateway(false, gatewayIpV4, interfaceName)
        }
        // The leading true marks an IPv6 gateway.
        val gatewayIpV6 = findGateway(linkProperties, ':') ?: return null
        return Gateway(true, gatewayIpV6, interfaceName)
    }

    /**
     * Returns the first default route, in the order linkProperties lists them, whose gateway text
     * contains separator. Routes without a gateway or with a blank address are skipped.
     */
    private fun findGateway(linkProperties: LinkProperties, separator: Char): String? {
        for (route in linkProperties.routes) {
            if (!route.isDefaultRoute || route.gateway == null) continue
            val address = route.gateway?.hostAddress ?: continue
            // '.' selects a dotted IPv4 address, ':' an IPv6 one.
            if (!address.isBlank() && address.contains(separator)) {
                return address
            }
        }
        return null
    }
}
