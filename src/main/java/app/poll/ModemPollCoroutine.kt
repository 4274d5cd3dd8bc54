/*
 * Runs one of two hand-written suspend state machines over pointer input, chosen by kind. The
 * label field records where a resume continues, and result holds the InputScope across
 * suspensions. Kind 0 waits for one event, reports its time and waits for release. Kind 1 reports
 * the activity of every Initial-pass event until cancelled.
 */
package app.poll

import app.cell.ElapsedTime
import app.coroutines.BinaryLambda
import app.events.EventChecks
import app.gestures.GestureWaits
import app.input.EventPass
import app.input.InputChange
import app.input.InputEvent
import app.input.InputScope
import app.results.ResultChecks
import app.values.ValueUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ModemPollCoroutine(val kind: Int, completion: Continuation<*>?, val callback: (Any?) -> Any?) : BinaryLambda(completion), Function2<Any?, Any?, Any?> {

    /**
     * 0 means not started, 1 means waiting for an event, and 2 (kind 0 only) means waiting for
     * release.
     */
    var label = 0
    var result: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> {
        return when (kind) {
            // The new instance keeps the same callback and stores the scope in result for the
            // first invokeSuspend step.
            0 -> ModemPollCoroutine(0, completion, callback).also { it.result = value }
            else -> ModemPollCoroutine(1, completion, callback).also { it.result = value }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as InputScope
        val completion = p2 as Continuation<*>
        return when (kind) {
            0 -> (create(scope, completion) as ModemPollCoroutine).invokeSuspend(Unit)
            else -> {
                (create(scope, completion) as ModemPollCoroutine).invokeSuspend(Unit)
                // Kind 1 never finishes normally, so the caller always sees the suspended marker.
                COROUTINE_SUSPENDED
            }
        }
    }

    override fun invokeSuspend(value: Any?): Any? {
        when (kind) {
            0 -> {
                var outcome = value
                when (label) {
                    0, 1 -> {
                        val scope: InputScope
                        if (label == 0) {
                            // Rethrows a failure delivered into the first step before any waiting
                            // starts.
                            ResultChecks.throwOnFailure(outcome)
                            scope = result as InputScope
                            label = 1
                            outcome = ValueUtils.awaitMainResult(scope, this)
                            if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        } else {
                            // result still holds the scope on this resume path because it is
                            // cleared only after the event is handled.
                            scope = result as InputScope
                            ResultChecks.throwOnFailure(outcome)
                        }
                        val event = outcome as InputChange
                        event.consume()
                        // The callback gets the event time wrapped as ElapsedTime, after the event
                        // is consumed.
                        callback(ElapsedTime(event.time))
                        // The scope is no longer needed once the release wait starts, so the
                        // reference is dropped.
                        result = null
                        label = 2
                        outcome = GestureWaits.awaitRelease(scope, EventPass.Main, this)
                        if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    2 -> ResultChecks.throwOnFailure(outcome)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                (outcome as InputChange?)?.consume()
                return Unit
            }
            else -> {
                var outcome = value
                val scope: InputScope
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        scope = result as InputScope
                        label = 1
                        outcome = scope.awaitEvent(EventPass.Initial, this)
                        if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        scope = result as InputScope
                        ResultChecks.throwOnFailure(outcome)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Keeps reporting every event until a wait suspends
                do {
                    // The callback gets true for an event that EventChecks does not report as
                    // inactive.
                    callback(!EventChecks.isInactive(outcome as InputEvent))
                    label = 1
                    outcome = scope.awaitEvent(EventPass.Initial, this)
                } while (outcome !== COROUTINE_SUSPENDED)
                // The loop exits only through suspension, so this step never returns Unit.
                return COROUTINE_SUSPENDED
            }
        }
    }
}
