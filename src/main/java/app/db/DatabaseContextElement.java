/*
 * Context element that carries a DirectConnection inside a coroutine execution context. Every
 * instance reports the one static key, and get, plus and minusKey defer to ElementDefaults with
 * this element.
 */
package app.db;

import com.amap.api.col._3l.n0_2;

public final class DatabaseContextElement implements coroutines.ContextElement {
    public static final n0_2 key = new n0_2();
    public final DirectConnection database;

    public DatabaseContextElement(DirectConnection database) {
        this.database = database;
    }

    @Override
    public final coroutines.ContextElement get(coroutines.ContextKey contextKey) {
        return contexts.ElementDefaults.get(this, contextKey);
    }

    @Override
    public final coroutines.ExecutionContext plus(coroutines.ExecutionContext context) {
        return contexts.ElementDefaults.plus(this, context);
    }

    @Override
    public final coroutines.ContextKey getKey() {
        return key;
    }

    @Override
    public final Object fold(Object initial, functions.Function2 operation) {
        // Folding over a single element applies operation exactly once, with initial and this
        // element.
        return operation.invoke(initial, this);
    }

    @Override
    public final coroutines.ExecutionContext minusKey(coroutines.ContextKey contextKey) {
        return contexts.ElementDefaults.minusKey(this, contextKey);
    }
}
