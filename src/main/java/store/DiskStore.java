/*
 * Disk tier built on bn.g_2 that reports the name "Disk", an empty list from q and null from j.
 * Its constructor passes context, config and persistent to the parent. It then sets ticker to an
 * a0.b_2 with code 18, built around the context's Matcher2 or, when that is null,
 * ServiceConstants.DEFAULT_LIMIT; m returns that ticker.
 */
package store;

import bn.g_2;
import bn.j;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import jm.k;

import service.Matcher2;
import service.ServiceConstants;

public final class DiskStore
        extends g_2 {

    public final a0.b_2 ticker;

    static {
        zn.c_2.b(DiskStore.class);
    }

    public DiskStore(en.a_2 layerFactory,
                     km.c_2 codecFactory,
                     pl.a_2 context,
                     k config,
                     long diskSegments,
                     jl.g_2 persistent) {

        super(context, config, persistent);

        final wk.c_2 initial = wk.c_2.UNINITIALIZED;
        // status is local to the constructor. Compare-and-set moves it from UNINITIALIZED to
        // AVAILABLE and returns, and AssertionError is thrown only if status holds some third
        // state.
        final AtomicReference status = new AtomicReference<>(initial);

        final Matcher2 matcher = context.c;
        if (matcher != null) {
            ticker = new a0.b_2(18, matcher);
        } else {
            ticker = new a0.b_2(18, ServiceConstants.DEFAULT_LIMIT);
        }

        do {
            if (status.compareAndSet(initial, wk.c_2.AVAILABLE)) {
                return;
            }
        } while (status.get() == initial);
        throw new AssertionError();
    }

    @Override
    public final String f() {
        return "Disk";
    }

    @Override
    public final a0.b_2 m() {
        return ticker;
    }

    @Override
    public final List q() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public final j j() {
        return null;
    }
}
