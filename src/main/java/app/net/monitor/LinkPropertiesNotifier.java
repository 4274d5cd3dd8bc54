/*
 * Coroutine body that fans one LinkProperties snapshot out to a list of listeners, calling each in
 * list order. invoke makes a new instance tied to the given completion via create and runs it with
 * Unit, so all the calls happen at once and end with Unit without suspending. kind takes four
 * values that all run the same loop; create keeps 0, 1 and 2 and turns any other value into 3.
 */
package app.net.monitor;

import android.net.LinkProperties;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LinkPropertiesNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    /**
     * Raw list read only when the loop runs; each element must be a LinkPropertiesListener or the
     * cast in the loop throws ClassCastException.
     */
    public final List listeners;
    public final LinkProperties linkProperties;

    /**
     * The list is kept by reference, so anything added to or removed from it before invokeSuspend
     * runs is seen by the loop.
     */
    public LinkPropertiesNotifier(List list, LinkProperties linkProperties, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.listeners = list;
        this.linkProperties = linkProperties;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                return new LinkPropertiesNotifier(listeners, linkProperties, continuation, 0);
            case 1:
                return new LinkPropertiesNotifier(listeners, linkProperties, continuation, 1);
            case 2:
                return new LinkPropertiesNotifier(listeners, linkProperties, continuation, 2);
            default:
                return new LinkPropertiesNotifier(listeners, linkProperties, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        switch (kind) {
            case 0:
                return ((LinkPropertiesNotifier) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((LinkPropertiesNotifier) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((LinkPropertiesNotifier) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LinkPropertiesNotifier) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (kind) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed Result passed on resume is rethrown here, before any listener is told.
                ResultKt.throwOnFailure(obj);
                // An empty list makes no calls and a null list throws NullPointerException here;
                // if one listener throws, the loop stops and the listeners after it are not
                // called.
                Iterator it = ((Iterable) this.listeners).iterator();
                while (it.hasNext()) {
                    ((LinkPropertiesListener) it.next()).onLinkPropertiesChanged(linkProperties);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Iterator it = ((Iterable) this.listeners).iterator();
                while (it.hasNext()) {
                    ((LinkPropertiesListener) it.next()).onLinkPropertiesChanged(linkProperties);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Iterator it = ((Iterable) this.listeners).iterator();
                while (it.hasNext()) {
                    ((LinkPropertiesListener) it.next()).onLinkPropertiesChanged(linkProperties);
                }
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Iterator it = ((Iterable) this.listeners).iterator();
                while (it.hasNext()) {
                    ((LinkPropertiesListener) it.next()).onLinkPropertiesChanged(linkProperties);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
