/*
 * Coroutine body that delivers one LinkProperties snapshot to a single LinkPropertiesListener.
 * invoke builds a fresh copy tied to the given completion through create, and invokeSuspend on
 * that copy makes the callback and finishes with Unit straight away, never suspending. create
 * keeps kind 0 and 1 and maps any other value to 2, yet every kind runs the same code.
 */
package app.net.monitor;

import android.net.LinkProperties;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LinkPropertiesDispatch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final LinkPropertiesListener listener;
    public final LinkProperties linkProperties;

    /**
     * Arity 2 matches the scope and completion pair taken by invoke; the listener and properties
     * are stored as given, with no null check.
     */
    public LinkPropertiesDispatch(LinkPropertiesListener linkPropertiesListener, LinkProperties linkProperties, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.listener = linkPropertiesListener;
        this.linkProperties = linkProperties;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                return new LinkPropertiesDispatch(listener, linkProperties, continuation, 0);
            case 1:
                return new LinkPropertiesDispatch(listener, linkProperties, continuation, 1);
            default:
                return new LinkPropertiesDispatch(listener, linkProperties, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The second argument must be a Continuation or this cast throws ClassCastException; the
        // scope argument is only passed to create, which ignores it.
        Continuation completion = (Continuation) continuation;
        switch (kind) {
            case 0:
                return ((LinkPropertiesDispatch) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((LinkPropertiesDispatch) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LinkPropertiesDispatch) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (kind) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // If the coroutine is resumed with a failed Result, the failure is rethrown here
                // and the listener is not called.
                ResultKt.throwOnFailure(obj);
                this.listener.onLinkPropertiesChanged(this.linkProperties);
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.listener.onLinkPropertiesChanged(this.linkProperties);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.listener.onLinkPropertiesChanged(this.linkProperties);
                return Unit.INSTANCE;
            }
        }
    }
}
