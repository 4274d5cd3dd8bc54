/*
 * Coroutine body that asks the CountryRepository to load countries, making the same call for every
 * kind value. The kind matters only in create, which rebuilds the lambda with the same repository
 * and a new continuation. invoke builds that fresh copy and runs its invokeSuspend with Unit, so
 * the instance handed to a launcher is never itself run by invoke.
 */
package app.hotspot3;

import app.country.CountryRepository;

import kotlin.Unit;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HotspotLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final CountryRepository repository;

    public HotspotLoadCoroutine(CountryRepository repository, Continuation continuation, int kind) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Kinds 0, 1 and 2 are copied as they are, and any other value becomes 3; for example, a
        // lambda built with kind 5 yields a copy with kind 3.
        switch (this.kind) {
            case 0:
                return new HotspotLoadCoroutine(this.repository, continuation, 0);
            case 1:
                return new HotspotLoadCoroutine(this.repository, continuation, 1);
            case 2:
                return new HotspotLoadCoroutine(this.repository, continuation, 2);
            default:
                return new HotspotLoadCoroutine(this.repository, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int kind = this.kind;
        CoroutineScope scope = (CoroutineScope) arg1;
        Continuation continuation = (Continuation) arg2;
        switch (kind) {
            case 0:
                return ((HotspotLoadCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((HotspotLoadCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((HotspotLoadCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((HotspotLoadCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.kind) {
            case 0:
                // throwOnFailure rethrows when the incoming result holds a failure. The repository
                // call then gets this lambda's completion, so its value, or the
                // COROUTINE_SUSPENDED marker, is returned directly, and a suspended load later
                // resumes that completion rather than this body.
                ResultKt.throwOnFailure(result);
                return this.repository.loadCountries(getCompletion());
            case 1:
                ResultKt.throwOnFailure(result);
                return this.repository.loadCountries(getCompletion());
            case 2:
                ResultKt.throwOnFailure(result);
                return this.repository.loadCountries(getCompletion());
            default:
                ResultKt.throwOnFailure(result);
                return this.repository.loadCountries(getCompletion());
        }
    }
}
