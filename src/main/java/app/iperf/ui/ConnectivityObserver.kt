/*
 * Turns Android connectivity into a stream of GatewayInfo snapshots for a Compose state holder.
 * observeGateway builds a callback flow that first pushes one snapshot from reportNetworkInfo. It
 * then registers a NetworkChangeCallback handed the same producer scope and context, so its
 * reports enter the same channel. Consecutive equal snapshots are dropped before each is written
 * into the ProduceStateScope value.
 */
package app.iperf.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.compose.runtime.ProduceStateScope
import iperf.GatewayInfo
import iperf.NetworkChangeCallback
import java.net.Inet4Address
import java.net.Inet6Address
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ConnectivityObserver(private val context: Context) {
    /**
     * Stays suspended in collect until the flow ends or the calling coroutine is cancelled.
     */
    suspend fun observeGateway(scope: ProduceStateScope<GatewayInfo>) =
        callbackFlow<GatewayInfo> {
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

            val request = NetworkRequest.Builder().build()

            val cb = NetworkChangeCallback(this, context)

            // Sending a snapshot before registering gives a collector a value even if no network
            // event ever fires.
            reportNetworkInfo(
                this,
                context
            )

            connectivityManager.registerNetworkCallback(request, cb)

            // Runs when the channel closes or collection is cancelled, so the callback does not
            // outlive the flow.
            awaitClose {
                connectivityManager.unregisterNetworkCallback(cb)
            }
        }
            .distinctUntilChanged()
            .collect { scope.value = it }

    companion object {
        internal fun reportNetworkInfo(scope: ProducerScope<GatewayInfo>, context: Context) {
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

            val network = connectivityManager.activeNetwork

            // No active network, no capabilities or no link properties all yield the same
            // not-Wi-Fi, no-gateway result.
            val state: GatewayInfo = when {
                network == null -> GatewayInfo(
                    false,
                    null,
                    null
                )

                else -> {
                    val caps = connectivityManager.getNetworkCapabilities(network)
                    when {
                        caps == null -> GatewayInfo(
                            false,
                            null,
                            null
                        )

                        else -> {
                            val props = connectivityManager.getLinkProperties(network)
                            when {
                                props != null -> {
                                    val isWifi = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

                                    val gateways = props
                                        .routes
                                        .asSequence()
                                        .filter { it.isDefaultRoute }
                                        .mapNotNull { it.gateway }
                                        .toList()

                                    GatewayInfo(
                                        isWifi,
                                        gateways
                                            .firstOrNull { it is Inet4Address }
                                            ?.hostAddress,
                                        gateways
                                            .firstOrNull { it is Inet6Address }
                                            ?.hostAddress
                                    )
                                }

                                else -> GatewayInfo(
                                    false,
                                    null,
                                    null
                                )
                            }
                        }
                    }
                }
            }

            // trySend does not suspend, so a snapshot the channel cannot accept at that moment is
            // dropped.
            scope.trySend(state)

        }
    }
}
