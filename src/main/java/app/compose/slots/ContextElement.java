/*
 * Wraps a Composer as a context element identified by one static key shared by all instances, so
 * it can be looked up in, added to or removed from other contexts. Lookup, combination and key
 * removal are delegated to BaseDao helpers, and the trace is the composer's slot trace, whatever
 * index is passed.
 */
package app.compose.slots;

import cache.CellInfoCache;

import contexts.Context;
import contexts.Element;
import contexts.Key;

import functions.Function2;

import java.util.List;

import runtime.Composer;

import tooling.TraceSource;

public final class ContextElement
        implements TraceSource, Element {
    public static final CellInfoCache contextKey = new CellInfoCache(16);
    public final Composer composer;

    public ContextElement(Composer composer) {
        this.composer = composer;
    }

    @Override
    public final Element get(Key key) {
        return app.util4.BaseDao.getElement(this, key);
    }

    @Override
    public final Context plus(Context context) {
        return app.util4.BaseDao.plusContext(this, context);
    }

    @Override
    public final Key getKey() {
        return this.contextKey;
    }

    @Override
    public final List getTrace(Integer index) {
        return this.composer.getSlotTrace();
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // Folding over a single element applies the operation once, with this element as the only
        // item.
        return operation.invoke(initial, this);
    }

    @Override
    public final Context minusKey(Key key) {
        return app.util4.BaseDao.minusKey(this, key);
    }

}
