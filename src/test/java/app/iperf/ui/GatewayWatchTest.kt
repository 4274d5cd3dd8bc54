/*
 * Checks that ConnectivityObserver.observeGateway reports the Wi-Fi default gateways of the active
 * network and clears them when the network is lost. The test sets Wi-Fi capabilities and link
 * properties on Robolectric's shadow ConnectivityManager. It runs the observer on
 * Dispatchers.Default against a Holder that plays produceState's scope, and polls the holder's
 * value. It then delivers onLost to every registered callback, and after cancelling the observer
 * it expects no callback to remain registered.
 */
package app.iperf.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.IpPrefix
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.RouteInfo
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import iperf.GatewayInfo
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The default-gateway watch on Robolectric's ConnectivityManager. */
@RunWith(RobolectricTestRunner::class)
class GatewayWatchTest {
    /** What produceState hands the observer: a state and the scope it runs in. */
    private class Holder(scope: CoroutineScope) : ProduceStateScope<GatewayInfo>, CoroutineScope by scope,
        MutableState<GatewayInfo> by mutableStateOf(GatewayInfo(false, null, null)) {
        /**
         * Suspends until the coroutine is cancelled and then runs onDispose, as produceState does
         * when leaving composition; cancelling the watch therefore runs the observer's cleanup.
         */
        override suspend fun awaitDispose(onDispose: () -> Unit): Nothing = try { awaitCancellation() } finally { onDispose() }
    }

    private fun waitFor(expected: GatewayInfo, holder: Holder) {
        val end = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to ten seconds, because the observer updates the state from
        // another thread.
        while (holder.value != expected && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(expected, holder.value)
    }

    @Test
    fun wifiGatewaysAreReportedUntilTheNetworkIsLost() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric provides an active network by default, which the test dresses as Wi-Fi.
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetwork!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(network, caps)
        shadowOf(manager).setLinkProperties(network, LinkProperties().apply {
            interfaceName = "wlan0"
            // This route has no gateway and is not a default route; only the two default routes
            // below carry the gateways the assertion expects.
            addRoute(RouteInfo(IpPrefix("127.0.0.0/8"), null, "wlan0"))
            addRoute(RouteInfo(IpPrefix("0.0.0.0/0"), InetAddress.getByName("127.0.0.1"), "wlan0"))
            addRoute(RouteInfo(IpPrefix("::/0"), InetAddress.getByName("::1"), "wlan0"))
        })

        val holder = Holder(this)
        // Dispatchers.Default keeps the observer off runBlocking's thread, which the polling loops
        // block with Thread.sleep.
        val watch = launch(Dispatchers.Default) { ConnectivityObserver(context).observeGateway(holder) }
        // The IPv6 gateway is compared through hostAddress, so the expected value takes the form
        // Java gives ::1.
        waitFor(GatewayInfo(true, "127.0.0.1", InetAddress.getByName("::1").hostAddress), holder)

        val end = System.currentTimeMillis() + 10_000
        // Waits until the observer has registered its callback; before that, onLost would reach no
        // one.
        while (shadowOf(manager).networkCallbacks.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        shadowOf(manager).setActiveNetworkInfo(null)
        shadowOf(manager).networkCallbacks.forEach { it.onLost(network) }
        waitFor(GatewayInfo(false, null, null), holder)

        watch.cancel()
        watch.join()
        // An empty callback list shows that cancelling the observer unregistered it.
        assertTrue(shadowOf(manager).networkCallbacks.isEmpty())
    }
}
