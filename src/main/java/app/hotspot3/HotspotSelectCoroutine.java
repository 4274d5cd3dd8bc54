package app.hotspot3;

import app.country.CountryRepository;

import kotlin.Unit;

import lh.v_2;

/**
 * Coroutine that selects countryCode in the repository. Both kinds act the same way and create
 * keeps the code and the kind.
 */
public final class HotspotSelectCoroutine extends ng.i_2 implements vg.f_2 {
    public final int kind;
    public final CountryRepository repository;
    public final String countryCode;

    public HotspotSelectCoroutine(CountryRepository repository, String countryCode, lg.c_2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.repository = repository;
        this.countryCode = countryCode;
    }

    /**
     * A fresh copy per start means the code captured at construction is the one used every time.
     */
    @Override
    public final lg.c_2 create(Object value, lg.c_2 continuation) {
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
        v_2 scope = (v_2) arg1;
        lg.c_2 continuation = (lg.c_2) arg2;
        switch (kind) {
            case 0:
                return ((HotspotSelectCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((HotspotSelectCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        mg.a_2 suspended = mg.a_2.COROUTINE_SUSPENDED;
        switch (this.kind) {
            case 0:
                // Handles the resume value first, then returns selectCountry's result as is, so a
                // suspension propagates to the caller.
                k4.a_2.O(result);
                return CountryRepository.selectCountry(this.repository, this.countryCode);
            default:
                k4.a_2.O(result);
                return CountryRepository.selectCountry(this.repository, this.countryCode);
        }
    }
}
