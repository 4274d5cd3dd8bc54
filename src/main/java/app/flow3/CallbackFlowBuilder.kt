/*
 * Runs a producer block against the channel of a ChannelFlow and requires that the block has
 * closed that channel by the time it returns. collectTo is the path each collection takes. create
 * rebuilds the flow with the same block when the context, capacity or overflow settings change.
 */
package app.flow3

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
class CallbackFlowBuilder<T>(
    private val block: (suspend ProducerScope<T>.() -> Unit), // the builder block
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    /**
     * A block that returns while the channel still accepts sends fails here with
     * IllegalStateException.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) {
        // Run the builder block
        scope.block()
        // The block must close the channel (awaitClose) before it returns
        if (!scope.isClosedForSend) throw IllegalStateException(
            "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details."
        )
    }

    /**
     * Keeps the same block, so the rebuilt flow emits the same elements.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> =
        CallbackFlowBuilder(block, context, capacity, onBufferOverflow)

    override fun toString(): String {
        return "block[$block] -> ${super.toString()}"
    }
}
