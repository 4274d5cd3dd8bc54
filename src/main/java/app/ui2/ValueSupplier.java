/*
 * Defers reading source at offset until a() is called; source must be a p_2 by then, or the cast
 * fails.
 */
package app.ui2;

import b2.o_2;
import b2.p_2;

public final class ValueSupplier implements vg.a_2 {

    public final o_2 source;

    public final long offset;

    public ValueSupplier(o_2 source, long offset) {
        this.source = source;
        this.offset = offset;
    }

    @Override
    public final Object a() {
        return ((p_2) source).b(offset);
    }
}
