/*
 * Holds one event flow created with DROP_OLDEST overflow and 1, exposed through FlowHolder. emit
 * passes the coroutine suspension marker back so the caller suspends; any other result becomes
 * Unit. tryEmit ignores whether the value was accepted.
 */
package events;

import flow.EventFlow;
import flow.EventFlows;
import flow.MutableEventFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.channels.BufferOverflow;

public final class DropOldestFlow implements FlowHolder {
    public final MutableEventFlow flow = EventFlows.create(BufferOverflow.DROP_OLDEST, 1);

    @Override // events.FlowHolder
    public final EventFlow getFlow() {
        return this.flow;
    }

    public final Object emit(FlowValue obj, Continuation<? super Unit> continuation) {
        Object result = this.flow.emit(obj, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final void tryEmit(FlowValue obj) {
        this.flow.tryEmit(obj);
    }
}
