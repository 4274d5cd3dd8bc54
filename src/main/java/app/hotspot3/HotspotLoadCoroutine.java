package app.hotspot3;

import app.country.CountryRepository;

import kotlin.Unit;

import lh.v_2;

/**
 * Coroutine body with two parameters (scope and continuation). All four kinds load countries from
 * the same repository; kind only decides which kind a copy made by create gets.
 */
public final class HotspotLoadCoroutine extends ng.i_2 implements vg.f_2 {
    public final int kind;
    public final CountryRepository repository;

    public HotspotLoadCoroutine(CountryRepository repository, lg.c_2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final lg.c_2 create(Object value, lg.c_2 continuation) {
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
        v_2 scope = (v_2) arg1;
        lg.c_2 continuation = (lg.c_2) arg2;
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
        mg.a_2 suspended = mg.a_2.COROUTINE_SUSPENDED;
        switch (this.kind) {
            case 0:
                // Applies the incoming result before loading; the load's return value, which may
                // be the suspend marker, is passed straight back.
                k4.a_2.O(result);
                return CountryRepository.loadCountries(this.repository);
            case 1:
                k4.a_2.O(result);
                return CountryRepository.loadCountries(this.repository);
            case 2:
                k4.a_2.O(result);
                return CountryRepository.loadCountries(this.repository);
            default:
                k4.a_2.O(result);
                return CountryRepository.loadCountries(this.repository);
        }
    }
}
