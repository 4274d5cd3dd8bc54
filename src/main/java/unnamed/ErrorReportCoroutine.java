/*
 * Suspend lambda that reports one fixed outcome to a MapCallback when it runs in a coroutine: mode
 * 0 sends Failed("network_error") and any other mode sends NoData("empty_body"). invoke follows
 * the usual suspend-lambda path: create makes a fresh copy bound to the given continuation, and
 * that copy's invokeSuspend runs with Unit. The body never suspends, so each run finishes in one
 * step and returns Unit.
 */
package unnamed;

import com.welrelor.networkhelper.ui.map.MapCallback;

import kotlin.Unit;
import ng.SuspendLambda;
import lg.Continuation;
import lh.CoroutineScope;
import mg.CoroutineSingletons;
import k4.ResultKt;
import vg.Function2;

public final class ErrorReportCoroutine extends SuspendLambda implements Function2 {
    public final MapCallback callback;
    public final int mode;

    public ErrorReportCoroutine(MapCallback mapCallback, Continuation continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.callback = mapCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any mode other than 0 becomes 1 in the copy, and 1 takes the same default branch in
        // invokeSuspend.
        switch (this.mode) {
            case 0:
                return new ErrorReportCoroutine(this.callback, continuation, 0);
            default:
                return new ErrorReportCoroutine(this.callback, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.mode) {
            case 0:
                return ((ErrorReportCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ErrorReportCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resumed value carries a failure, so the callback is not invoked
                // in that case.
                ResultKt.throwOnFailure(obj);
                this.callback.invoke(new Failed("network_error"));
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.callback.invoke(new NoData("empty_body"));
                return Unit.INSTANCE;
        }
    }
}
