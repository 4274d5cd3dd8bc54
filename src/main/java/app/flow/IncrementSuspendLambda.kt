/*
 * Suspend block that increments a SharedCounter's atomic count, writes the new count into the
 * shared IntRef, runs a ScopeBlock in the scope's context and then, if notify is set, posts an
 * event. invoke builds a fresh copy through create, stores the scope in it and starts it.
 * invokeSuspend is a resumable state machine keyed by label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure
import runner.ContextRunner

class IncrementSuspendLambda(
    val ref: Ref.IntRef,
    val owner: SharedCounter,
    val key: Any?,
    val notify: Boolean,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<ClosableScope, Continuation<Any?>, Any?> {
    var counter: Ref.IntRef? = null
    var label: Int = 0
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = IncrementSuspendLambda(ref, owner, key, notify, completion as Continuation<Any?>)
        lambda.scope = value
        return lambda as Continuation<Unit>
    }

    override fun invoke(scope: ClosableScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as IncrementSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val key = key
        val owner = owner
        val ref = ref
        // Label 2 means the ScopeBlock already ran and this call is its resumption, so only a
        // failure needs rethrowing.
        if (label != 2) {
            val counterRef: Ref.IntRef
            val current: ClosableScope
            val count: Any?
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    current = scope as ClosableScope
                    val counterHolder = owner.counters()
                    this.scope = current
                    this.counter = ref
                    this.label = 1
                    count = (counterHolder.state.count as AtomicInteger).incrementAndGet()
                    counterRef = ref
                }
                1 -> {
                    counterRef = counter as Ref.IntRef
                    current = scope as ClosableScope
                    result.throwOnFailure()
                    // When resumed at label 1, the count comes from the resumed result rather than
                    // from the increment.
                    count = result.value
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            counterRef.element = (count as Number).toInt()
            scope = null
            counter = null
            // Fields are cleared and label is set to 2 before the block runs, so a later resume
            // skips straight to the final step.
            label = 2
            // A closed scope throws after the new count has already been stored in ref.
            if (current.closed.get()) {
                throw IllegalStateException("This scope has already been closed.")
            }
            if (ContextRunner.runIn(current.context, ScopeBlock(current, key, null), this) === suspended) {
                return suspended
            }
        } else {
            result.throwOnFailure()
        }
        // A null key is posted with hash 0, and the posted count is whatever ref holds at this
        // point.
        if (notify) owner.events.post(BleDeviceInfo(key, key?.hashCode() ?: 0, ref.element))
        return Unit
    }
}
