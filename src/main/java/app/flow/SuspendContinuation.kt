/*
 * Continuation for a suspended SharedCounter.increment call, keeping its resumed result, label and
 * counter between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class SuspendContinuation(
    val owner: SharedCounter,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var counter: Ref.IntRef? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The top bit of label is set before increment is re-entered with this same continuation,
        // a null key and notify false.
        this.label = this.label or Int.MIN_VALUE
        return owner.increment(null, false, this)
    }
}
