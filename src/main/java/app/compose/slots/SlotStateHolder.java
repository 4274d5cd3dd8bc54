/*
 * Holds one static StaticLocalHolder, built once at class load from a ReflectionLookup.
 */
package app.compose.slots;

import runtime.StaticLocalHolder;

import tether.ReflectionLookup;

public abstract class SlotStateHolder {
    public static final StaticLocalHolder emptyPlaceholder;

    static {
        emptyPlaceholder = new StaticLocalHolder(
                new ReflectionLookup(27));
    }
}
