/*
 * Lookup table for switching on Status: every entry is 0 except index 4, which maps to case 1.
 */
package app.net.monitor;

import state.Status;

public abstract class StateMapping {
    public static final int[] $SwitchMap$state$Status;

    static {
        int[] mapping = new int[Status.values().length];
        try {
            Status status = Status.UNSET;
            mapping[4] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$state$Status = mapping;
    }
}
