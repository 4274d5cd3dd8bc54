/*
 * Runs one of four suspending jobs chosen by kind: 0 runs a timed action and then dismisses a
 * state, 1 seeds an observed value and collects its changes, 2 runs a block on a pooled connection
 * and returns its result, and any other kind upserts a client record by MAC address.
 */
package app.cell

import app.dispatch.SuspendActionRunner
import android.net.MacAddress
import androidx.compose.foundation.MutatePriority
import androidx.room.ChangeCollector
import androidx.room.TransactionMode
import be.prilalio.vpnhotspot.room.ClientRecord
import kotlinx.coroutines.withTimeout
import observe.ObservedValue
import observe.Observers
import observe.ValueReader
import sqlite.ConnectionPool
import kotlin.Unit

class DatabaseCoroutine(
    val receiver: Any?,
    val argument: Any?,
    val extra: Any?,
    val kind: Int,
) : suspend () -> Any? {

    /**
     * Fixes kind to 2, the connection-pool path.
     */
    constructor(
        pool: ConnectionPool,
        mode: TransactionMode,
        block: suspend (Any?) -> Any?,
    ) : this(pool, mode, block, 2)

    override suspend fun invoke(): Any? {
        return when (this.kind) {
            0 -> {
                val enabler = this.receiver as DismissibleState
                val priority = this.extra as MutatePriority
                val cause = this.argument as ShowRequest
                try {
                    // The finally block dismisses even when the 1500 ms limit throws a timeout or
                    // the action fails, except under PreventUserInput priority.
                    withTimeout(1500L, SuspendActionRunner(cause, null, 7))
                } finally {
                    if (priority != MutatePriority.PreventUserInput) {
                        enabler.dismiss()
                    }
                }
                Unit
            }
            1 -> {
                val reporter = this.receiver as ObservedValue
                // The value is set before collection starts, so the reader begins from argument.
                reporter.set(this.argument)
                val block = ValueReader(reporter, 4)
                val cause =
                    ChangeCollector(this.extra as suspend (Any?, Any?, Any?) -> Any?,
                        reporter, null, 10)
                Observers.collectChanges(block, cause)
                Unit
            }
            2 -> {
                (this.receiver as ConnectionPool).useConnection(
                    this.argument as TransactionMode,
                    this.extra as suspend (Any?) -> Any?
                )
            }
            else -> {
                (this.receiver as ClientRecord.Dao).upsert(
                    this.argument as MacAddress, this.extra as suspend (Any?) -> Any?
                )
            }
        }
    }
}
