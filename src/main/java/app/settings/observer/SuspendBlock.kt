/*
 * Turns callback and socket sources into suspending code. observeAnimatorScale registers a content
 * observer and emits the global animator duration scale for each element received from the
 * channel. emitSnapshots runs a block in a read-tracking snapshot and re-runs it when applied
 * changes touch what it read, emitting only distinct results. runExclusive and runGuarded run a
 * block under a mutex, where a newer caller can cancel the current holder. handleConnection reads
 * 16-bit length-prefixed frames and handles each one concurrently, with all handlers of one
 * connection sharing one write mutex.
 */
package app.settings.observer

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.snapshots.Snapshot
import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import io.ktor.network.sockets.toJavaAddress
import io.ktor.utils.io.readFully
import io.ktor.utils.io.readShort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger
import mutation.GuardedMutation
import mutation.MutationGuard
import mutation.MutationPriority
import tcp.TcpServer
import java.io.IOException
import java.util.concurrent.CancellationException

class SuspendBlock(
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val observer: ContentObserver,
    private val channel: Channel<*>,
    private val context: Context
) {

    // Emits the current animator duration scale each time the observer signals a change.
    suspend fun observeAnimatorScale(collector: FlowCollector<Float>) {
        // Registration sits before the try, so the finally runs only after the observer is
        // registered; it unregisters whether the loop ends by channel close, cancellation or a
        // failing emit.
        resolver.registerContentObserver(uri, false, observer)
        try {
            for (change in channel) {
                // Falls back to 1.0f when the setting is absent.
                val scale = Settings.Global.getFloat(
                    context.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f
                )
                collector.emit(scale)
            }
        } finally {
            resolver.unregisterContentObserver(observer)
        }
    }

    // Re-runs the block whenever an applied snapshot touches one of the states it read.
    suspend fun <T> emitSnapshots(collector: FlowCollector<T>, block: () -> T) {
        // Collects every object the block reads; it is kept across evaluations and cleared before
        // each re-run.
        val readSet = MutableScatterSet<Any>()
        val readObserver: (Any) -> Unit = { readSet.add(it) }
        val appliedChanges = Channel<Set<Any>>(Channel.UNLIMITED)
        // The queue is unbounded, so trySend inside the apply callback does not fail for lack of
        // capacity.
        val unregisterApplyObserver = Snapshot.registerApplyObserver { changed, _ ->
            appliedChanges.trySend(changed)
        }
        try {
            // Disposing in finally releases the snapshot even when block throws.
            var lastValue = Snapshot.takeSnapshot(readObserver).run {
                try {
                    enter(block)
                } finally {
                    dispose()
                }
            }
            collector.emit(lastValue)
            while (true) {
                var found = false
                var changedObjects = appliedChanges.receive()
                // Drain every pending change set before re-evaluating.
                while (true) {
                    // Once any batch matches, found stays true, so batches {a} then {b} with
                    // readSet {b} still give one re-run for both.
                    found = found || readSet.any { it in changedObjects }
                    // Stops draining as soon as the queue is empty.
                    changedObjects = appliedChanges.tryReceive().getOrNull() ?: break
                }
                if (found) {
                    // Clearing first means states no longer read by the block stop triggering
                    // re-runs.
                    readSet.clear()
                    val newValue = Snapshot.takeSnapshot(readObserver).run {
                        try {
                            enter(block)
                        } finally {
                            dispose()
                        }
                    }
                    if (newValue != lastValue) {
                        lastValue = newValue
                        collector.emit(newValue)
                    }
                }
            }
        } finally {
            unregisterApplyObserver.dispose()
        }
    }

    suspend fun <R> runExclusive(
        scope: CoroutineScope,
        lock: MutationLock,
        priority: MutationPriority,
        block: suspend () -> R
    ): R {
        // The !! throws if the scope has no Job.
        val mine = Token(priority, scope.coroutineContext[Job]!!)
        // Replace the running mutation unless it has a higher priority; the replaced one gets cancelled.
        while (true) {
            val previous = lock.savedState.get()
            // Only a strictly higher running priority rejects this caller; on equal priority the
            // running mutation is replaced.
            if (previous != null && mine.priority < previous.priority) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // A failed swap means another caller changed the state, so the loop reads it again.
            if (lock.savedState.compareAndSet(previous, mine)) {
                // The cancelled job may still hold the mutex until it unwinds, so withLock below
                // waits for it.
                previous?.job?.cancel()
                break
            }
        }
        return lock.mutex.withLock {
            try {
                block()
            } finally {
                // Compare-and-set leaves a newer token that replaced this one in place.
                lock.savedState.compareAndSet(mine, null)
            }
        }
    }

    suspend fun <R> runGuarded(
        scope: CoroutineScope,
        guard: MutationGuard,
        priority: MutationPriority,
        block: suspend () -> R
    ): R {
        val mutation = GuardedMutation(priority, scope.coroutineContext[Job]!!)
        MutationGuard.claim(guard, mutation)
        return guard.mutex.withLock {
            try {
                block()
            } finally {
                // Clears the current mutation only if it is still this one.
                guard.current.compareAndSet(mutation, null)
            }
        }
    }

    // Reads length-prefixed frames from the socket and hands each one to the server in its own coroutine.
    suspend fun handleConnection(scope: CoroutineScope, socket: Socket, server: TcpServer) {
        try {
            val input = socket.openReadChannel()
            val output = socket.openWriteChannel()
            val writeLock = Mutex()
            while (!input.isClosedForRead) {
                // Masking makes the length unsigned: bytes FF FF read as -1 become 65535.
                val length = input.readShort().toInt() and 0xffff
                val bytes = ByteArray(length)
                input.readFully(bytes, 0, length)
                // Frames are handled concurrently, so handlers may finish out of order; writeLock
                // and output are shared by all of them.
                scope.launch {
                    server.handleMessage(bytes, writeLock, socket, output)
                }
            }
        } catch (e: IOException) {
            Logger.report(e, "Failed to handle connection to tcp:${socket.remoteAddress.toJavaAddress()}")
            // Cancelling the scope also stops handlers launched from this loop.
            scope.cancel("Main loop error")
        } catch (e: ClosedReceiveChannelException) {
            Logger.report(e, "EOF from tcp:${socket.remoteAddress.toJavaAddress()}")
            scope.cancel("EOF from read")
        }
    }
}
