// AbortFlowException and flowScope are internal to kotlinx.coroutines and are used here directly
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.settings.observer

import app.channel.ChannelBlock
import app.collect.SelectionFlowCollector
import app.state.SubscriptionSignalMapper
import app.cell.DatabaseCoroutine
import app.tasks.ElementCondition
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.flowScope
import kotlinx.coroutines.flow.onStart
import kotlin.coroutines.coroutineContext

/**
 * Dispatches collect on kind. Its two operands sit in first and second, so the casts in collect
 * must match the types the constructor stored for that kind.
 */
class FlowOperator2 : Flow<Any?> {

    /**
     * 0, 1, 2 and 3 select their own branches, and any other value selects the multi-flow branch.
     */
    val kind: Int
    val first: Any?
    val second: Any?

    constructor(flow: Flow<Any?>, transform: Function2<Any?, Any?, Any?>) {
        // Kind 2 pairs a source flow with a two-argument transform that FlowCollectorAction
        // applies while collecting.
        kind = 2
        first = flow
        second = transform
    }

    /**
     * The operands are reversed against the parameter order here: first is the source flow and
     * second is the start action.
     */
    constructor(collector: DatabaseCoroutine, flow: MutableStateFlow<Any?>) {
        kind = 1
        second = collector
        first = flow
    }

    /**
     * The caller must pass operands that fit the branch of kind, or collect fails with
     * ClassCastException.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Kind 0 wraps the downstream collector in a mode-3 SelectionFlowCollector together
            // with second.
            0 -> {
                (first as Flow<Any?>).collect(
                    SelectionFlowCollector(
                        3,
                        collector,
                        second as StateValue
                    )
                )
            }

            1 -> {
                // runs the start action on a safe collector, then collects the source
                (first as Flow<Any?>)
                    .onStart { (second as DatabaseCoroutine).invoke(this) }
                    .collect(collector)
            }

            2 -> {
                // A new object is built on every collect call, so separate collections never share
                // it.
                val ref = kotlin.jvm.internal.u_2()
                (first as Flow<Any?>).collect(
                    FlowCollectorAction(
                        ref,
                        collector,
                        second as Function2<Any?, Any?, Any?>
                    )
                )
            }

            3 -> {
                val source = first as FlowOperator2
                // This collector is kept in a local so that an abort can be matched to it by
                // identity.
                val downstream = SelectionFlowCollector(
                    6,
                    second as ElementCondition,
                    collector
                )
                try {
                    // Any exception other than AbortFlowException passes straight out of collect.
                    source.collect(downstream)
                } catch (e: AbortFlowException) {
                    // only the abort raised by this collector ends the collection quietly
                    if (e.owner !== downstream) {
                        // An abort owned by another collector belongs to an outer operator, so it
                        // is rethrown for that operator.
                        throw e
                    }
                    // After this collector's own abort is swallowed, a cancellation that arrived
                    // meanwhile is still raised here.
                    coroutineContext.ensureActive()
                }
            }

            else -> {
                // Here first is an array of flows that ChannelBlock reads inside flowScope, so any
                // coroutines it starts belong to this collection.
                val flows = first as Array<Flow<Any?>>
                val action = oh.r_2(null, second as SubscriptionSignalMapper)
                flowScope(
                    ChannelBlock(
                        flows,
                        action,
                        collector,
                        null
                    )
                )
            }
        }
    }
}
