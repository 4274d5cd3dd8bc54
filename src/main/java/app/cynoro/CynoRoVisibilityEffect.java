/*
 * Coroutine body that sets a visibility flag once from three captured booleans; it has no
 * suspension points, so it finishes in a single step.
 */
package app.cynoro;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CynoRoVisibilityEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean isVisible;
    public final boolean hasResults;
    public final boolean isScanning;
    public final MutableState visibleState;

    public CynoRoVisibilityEffect(boolean z, boolean z2, boolean z3, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.isVisible = z;
        this.hasResults = z2;
        this.isScanning = z3;
        this.visibleState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh copy holding the same captured values, bound to the given
        // continuation.
        return new CynoRoVisibilityEffect(this.isVisible, this.hasResults, this.isScanning, this.visibleState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds that copy, then runs it with Unit as input.
        return ((CynoRoVisibilityEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        // While visible, the flag becomes hasResults && !isScanning, and false otherwise. For
        // example, visible with results during a scan gives false, and the same after the scan
        // ends gives true.
        if (this.isVisible) {
            CynoRoUi.setFlagState(this.visibleState, this.hasResults && !this.isScanning);
        } else {
            CynoRoUi.setFlagState(this.visibleState, false);
        }
        return Unit.INSTANCE;
    }
}
