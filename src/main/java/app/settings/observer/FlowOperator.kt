/*
 * Collector whose emit follows one of five behaviours chosen by kind. The three untyped fields
 * change meaning per kind: kind 0 is latest-wins launching, kind 1 drops values while a predicate
 * holds, kind 3 updates an enabled flag, and the last branch forwards events when a list has more
 * than one item. Values pass through unchanged except where a branch forwards them.
 */
package app.settings.observer

import androidx.compose.runtime.MutableState
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class FlowOperator(
    val tag: Any?,
    val inner: Any?,
    val flow: Any?,
    val kind: Int
) : FlowCollector<Any?> {

    /**
     * Used for kind 1; tag must start false, otherwise every value passes straight through.
     */
    constructor(tag: Ref.BooleanRef, inner: FlowCollector<Any?>, flow: suspend (Any?) -> Boolean) : this(tag, inner, flow, 1)

    /**
     * Used for kind 2; tag holds the context itself, and inner and flow are both derived from it.
     */
    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) : this(context, qh.b_2.o(context), i7.b_2(collector, null, 20), 2)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Cancels and waits for the job started for the previous value before launching a new one.
                @Suppress("UNCHECKED_CAST")
                val jobRef = tag as Ref.ObjectRef<Job?>
                val previous = jobRef.element
                if (previous != null) {
                    previous.cancel(SupersededException())
                    // join waits until the previous job has finished cancelling, so two jobs never
                    // run at once for successive values.
                    previous.join()
                }
                val scope = inner as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                val block = androidx.room.m_2(flow as Function2<*, *, *>, value, scope, null, 7) as suspend CoroutineScope.() -> Unit
                jobRef.element = scope.launch(block = block)
            }
            1 -> {
                val flag = tag as Ref.BooleanRef
                // Once the flag is set, values skip the predicate. For example, with a predicate
                // of x < 3, the inputs 1, 2, 5, 1 emit only 5 and 1.
                if (flag.element) {
                    @Suppress("UNCHECKED_CAST")
                    (inner as FlowCollector<Any?>).emit(value)
                    return
                }
                @Suppress("UNCHECKED_CAST")
                val matches = (flow as suspend (Any?) -> Any?).invoke(value) as Boolean
                if (!matches) {
                    (tag as Ref.BooleanRef).element = true
                    @Suppress("UNCHECKED_CAST")
                    (inner as FlowCollector<Any?>).emit(value)
                }
            }
            2 -> {
                ph.c_2.a(tag as CoroutineContext, value, inner, flow as i7.b_2)
            }
            3 -> {
                // A false value sets the state to false without calling the stored function.
                val enabled = value as Boolean
                val transition = inner as v.p1_2
                @Suppress("UNCHECKED_CAST")
                val enabledState = tag as g1.n1_2<Boolean>
                @Suppress("UNCHECKED_CAST")
                enabledState.value = if (enabled) {
                    ((flow as MutableState<*>).value as Function2<Any?, Any?, Any?>)
                        .invoke(transition.a.e(), transition.d.value) as Boolean
                } else {
                    false
                }
            }
            else -> {
                val event = value as b.a_2
                // Events are forwarded only when the list holds at least two items; with zero or
                // one item they are ignored.
                if (((tag as MutableState<*>).value as List<*>).size > 1) {
                    @Suppress("UNCHECKED_CAST")
                    val visibleState = inner as MutableState<Boolean>
                    visibleState.value = true
                    (flow as g1.c1_2).j(event.c)
                }
            }
        }
    }
}
