/*
 * Single shared focus setting whose canFocus value lives in a static Boolean, so every instance
 * reads and writes the same value.
 */
package app.layout;

import focus.FocusSettings;

import internal.HashCombiner;

public final class CanFocusProperty
        implements FocusSettings {

    public static final CanFocusProperty INSTANCE = new CanFocusProperty();
    /**
     * Null means canFocus has not been written yet, and reading it in that state throws an
     * illegal-state error.
     */
    public static Boolean canFocusState = null;

    @Override
    public final boolean getCanFocus() {
        Boolean state = canFocusState;
        if (state == null) {
            throw HashCombiner.illegalState("canFocus is read before it is written");
        }
        return state;
    }

    @Override
    public final void setCanFocus(boolean value) {
        canFocusState = value;
    }
}
