/*
 * Typed value that wraps an int key. Two IntKeys differ when Comparisons.equalValues rejects their
 * keys, and any other TypedValue falls back to the interface's default differsFrom.
 */
package keyed;

import cm.TypeToken;
import fm.AbstractTyped;
import sn.ValueClass;
import w3.Comparisons;
import types.TypedValue;

public final class IntKey extends AbstractTyped implements TypedValue {

    public final int key;
    
    public IntKey(
        int key) {

        super(TypeToken.class);
        this.key = key;
    }

    @Override
    public final Class type() {
        return ValueClass.class;
    }

    @Override
    public final boolean differsFrom(TypedValue other) {
        if(other instanceof IntKey) {
            int otherKey = ((IntKey) other).key;
            return !Comparisons.equalValues(key, otherKey);
        }
        else {
            return TypedValue.super.differsFrom(other);
        }
    }
}
