/*
 * Suspendable task with three jobs picked by constructor: run a command request and write its
 * reply, run a view model's ping loop, or drive a scroll animation on a node. Each constructor
 * fills only its own group of fields and sets mode, and invoke branches on mode and unwraps only
 * that group with !!. In the command branch the command runs first, then its outcome becomes a
 * reply, pending.g is called, and the reply is written last.
 */
package b7

import com.welrelor.networkhelper.viewmodel.wifi.PingViewModel
import java.io.DataOutputStream
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import s.r_2
import x.f1_2
import z.c_2
import z.g_2
import z.u2_2

class PingTask : suspend (CoroutineScope) -> Any? {
    // 0: runs a command and writes its reply, 1: ping loop, 2: scroll animation
    private val mode: Int

    /**
     * Fields for mode 0, set only by the first constructor.
     */
    private var requestId: Long = 0L
    private var request: CommandRequest? = null
    private var replyContext: Lazy<CoroutineContext>? = null
    private var output: DataOutputStream? = null
    private var pendingReplies: r_2? = null

    private var viewModel: PingViewModel? = null
    private var intervalMillis: Long = 0L

    /**
     * Fields for mode 2; node is required, and the other three go to ScrollAnimation unchecked.
     */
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
                    // A child scope makes invoke wait for the command and surfaces any child
                    // failure here.
                    coroutineScope(CommandRunner(requestId, request!!, replyContext, output, null, pending))
                    CompletionReply(output, requestId)
                } catch (e: Throwable) {
                    // Any Throwable, cancellation included, becomes a failure reply for the same
                    // requestId.
                    FailureReply(output, requestId, e, 1)
                } finally {
                    // Runs on success and failure alike, before the reply is written.
                    pending.g(requestId)
                }
                // NonCancellable lets the write finish even if this coroutine's job was cancelled.
                withContext(replyContext.value + NonCancellable, ReplyWriter(reply, null, 1))
                return Unit
            }
            1 -> {
                // The view model's ping loop
                viewModel!!.pingLoop(scope, intervalMillis)
                return Unit
            }
            else -> {
                val node = node!!
                val requests = node.t
                var cancellation: CancellationException? = null
                val job = scope.coroutineContext.job
                try {
                    // w stays true only while the animation and requests.b() run, since the
                    // finally block resets it.
                    node.w = true
                    node.p.f(f1_2.Default, ScrollAnimation(scrollTarget, node, scrollConfig, scrollValue, job, null))
                    requests.b()
                } catch (e: CancellationException) {
                    // The exception is kept so that requests.a receives it, then rethrown; any
                    // other exit leaves it null.
                    cancellation = e
                    throw e
                } finally {
                    node.w = false
                    requests.a(cancellation)
                    node.u = false
                }
                return Unit
            }
        }
    }
}
