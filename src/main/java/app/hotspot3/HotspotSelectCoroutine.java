/*
 * Coroutine body that asks the CountryRepository to select the country with the stored code,
 * making the same call for both kinds. invoke copies the lambda through create, carrying over the
 * repository and code with the new continuation, and runs the copy's invokeSuspend with Unit.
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

public final class HotspotSelectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final CountryRepository repository;
    public final String countryCode;

    public HotspotSelectCoroutine(CountryRepository repository, String countryCode, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.repository = repository;
        this.countryCode = countryCode;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Kind 0 stays 0 in the copy, and any other value becomes 1.
        switch (this.kind) {
            case 0:
                return new HotspotSelectCoroutine(this.repository, this.countryCode, continuation, 0);
            default:
                return new HotspotSelectCoroutine(this.repository, this.countryCode, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int kind = this.kind;
        CoroutineScope scope = (CoroutineScope) arg1;
        Continuation continuation = (Continuation) arg2;
        switch (kind) {
            case 0:
                return ((HotspotSelectCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((HotspotSelectCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.kind) {
            case 0:
                // A failed incoming result is rethrown first. selectCountry then receives this
                // lambda's completion, so its return value, including the COROUTINE_SUSPENDED
                // marker, passes straight out, and a suspended call resumes that completion
                // directly.
                ResultKt.throwOnFailure(result);
                return this.repository.selectCountry(this.countryCode, getCompletion());
            default:
                ResultKt.throwOnFailure(result);
                return this.repository.selectCountry(this.countryCode, getCompletion());
        }
    }
}
