/*
 * Holds one static StaticLocalHolder, created at class load from a ReflectionLookup.
 */
package app.compose.slots;

import runtime.StaticLocalHolder;

import tether.ReflectionLookup;

public abstract class SlotTableHolder {
    public static final StaticLocalHolder placeholder;

    static {
        placeholder = new StaticLocalHolder(new ReflectionLookup(26));
    }
}
