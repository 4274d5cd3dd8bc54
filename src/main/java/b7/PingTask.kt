package b7

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.NetworkCapabilities
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.wifi.PingViewModel
import java.io.DataOutputStream
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import model.PingSample
import network.Gateway
import s.r_2
import ui.PingState
import x.f1_2
import z.c_2
import z.g_2
import z.u2_2

/**
 * One suspend block with three behaviours chosen by constructor; only the fields set by that
 * constructor are non-null, so each branch asserts just its own.
 */
class PingTask : suspend (CoroutineScope) -> Any? {
    // 0: runs a command and writes its reply, 1: ping loop, 2: scroll animation
    private val mode: Int

    private var requestId: Long = 0L
    private var request: CommandRequest? = null
    private var replyContext: Lazy<CoroutineContext>? = null
    private var output: DataOutputStream? = null
    private var pendingReplies: r_2? = null

    private var viewModel: PingViewModel? = null
    private var intervalMillis: Long = 0L

    private var node: g_2? = null
    private var scrollTarget: u2_2? = null
    private var scrollConfig: c_2? = null
    private var scrollValue: Long = 0L

    constructor(
        requestId: Long,
        request: CommandRequest,
        replyContext: Lazy<CoroutineContext>,
        output: DataOutputStream,
        pendingReplies: r_2
    ) {
        mode = 0
        this.requestId = requestId
        this.request = request
        this.replyContext = replyContext
        this.output = output
        this.pendingReplies = pendingReplies
    }

    constructor(viewModel: PingViewModel, intervalMillis: Long) {
        mode = 1
        this.viewModel = viewModel
        this.intervalMillis = intervalMillis
    }

    constructor(node: g_2, scrollTarget: u2_2, scrollConfig: c_2, scrollValue: Long) {
        mode = 2
        this.node = node
        this.scrollTarget = scrollTarget
        this.scrollConfig = scrollConfig
        this.scrollValue = scrollValue
    }

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                val output = output!!
                val pending = pendingReplies!!
                val replyContext = replyContext!!
                // The reply depends on how the command ended; it is written even when cancelled
                val reply: () -> Unit = try {
                    // coroutineScope returns only after every child of the command finishes; any
                    // throwable, including cancellation, turns into a FailureReply.
                    coroutineScope(CommandRunner(requestId, request!!, replyContext, output, null, pending))
                    CompletionReply(output, requestId)
                } catch (e: Throwable) {
                    FailureReply(output, requestId, e, 1)
                } finally {
                    // Runs on success and failure alike, before the reply is written.
                    pending.g(requestId)
                }
                // NonCancellable lets the reply still be written after the caller has been
                // cancelled.
                withContext(replyContext.value + NonCancellable, ReplyWriter(reply, null, 1))
                return Unit
            }
            1 -> {
                val model = viewModel!!
                val state = model.state
                while (scope.isActive) {
                    val context = model.getApplication<Application>().applicationContext
                    val gateway = findWifiGateway(context)
                    if (gateway == null) {
                        // Replaces the whole state instead of copying it.
                        state.value = PingState(message = context.getString(R.string.wifi_ping_disconnected))
                        delay(intervalMillis)
                        continue
                    }
                    var target = gateway.address
                    val interfaceName = gateway.interfaceName
                    // Link-local addresses are only usable together with their interface
                    if (interfaceName != null && !interfaceName.isBlank() && target.startsWith("fe80", ignoreCase = true)) {
                        target = "$target ($interfaceName)"
                    }
                    // A null latency means the ping got no answer; it is kept as a lost sample.
                    val latency = withContext(Dispatchers.IO, GatewayPinger(gateway, null, 3)) as Double?
                    val samples = (state.value.samples + PingSample(System.currentTimeMillis(), latency)).takeLast(60)
                    val latencies = samples.mapNotNull { it.latency }
                    val min = latencies.minOrNull()
                    val max = latencies.maxOrNull()
                    // min, max and average use only answered pings, so they are all null when
                    // every kept sample timed out.
                    val average = if (latencies.isEmpty()) null else latencies.average()
                    // Example: 3 timeouts among 60 samples gives 0.05.
                    val lossRatio = if (samples.isEmpty()) 0.0 else samples.count { it.latency == null }.toDouble() / samples.size
                    val message = if (latency == null) context.getString(R.string.wifi_ping_current_timeout) else null
                    // Positional arguments, so their order must match the PingState constructor.
                    state.value = state.value.copy(target, samples, min, max, average, lossRatio, message)
                    delay(intervalMillis)
                }
                return Unit
            }
            else -> {
                // Any mode other than 0 or 1 lands here.
                val node = node!!
                val requests = node.t
                var cancellation: CancellationException? = null
                val job = scope.coroutineContext.job
                try {
                    node.w = true
                    node.p.f(f1_2.Default, ScrollAnimation(scrollTarget, node, scrollConfig, scrollValue, job, null))
                    // Reached only after the animation call returns normally.
                    requests.b()
                } catch (e: CancellationException) {
                    cancellation = e
                    throw e
                } finally {
                    // Always reset, even on cancellation or failure.
                    node.w = false
                    // Gets the cancellation exception, or null when the block ended normally or
                    // failed with another exception.
                    requests.a(cancellation)
                    node.u = false
                }
                return Unit
            }
        }
    }

    /**
     * Null means not on Wi-Fi or no default gateway, which the loop reports as disconnected.
     */
    private fun findWifiGateway(context: Context): Gateway? {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return null

        val activeNetwork = connectivityManager.activeNetwork ?: return null
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return null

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
