/*
 * v2 that holds one fixed boolean; getValue returns it boxed, and it never changes.
 */
package app.ui2;

import g1.v2;

public final class BooleanValue implements v2 {

    public final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return value;
    }
}
