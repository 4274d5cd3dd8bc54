/*
 * Gesture configuration with fixed values: a 300 ms double-tap timeout, a 400 ms long-press
 * timeout, no minimum double-tap interval, and a touch slop of 16.
 */
package app.layout;

import platform.GestureConfig;

public final class FixedDimensions
        implements GestureConfig {
    @Override
    public final long getDoubleTapTimeoutMillis() {
        return 300L;
    }

    @Override
    public final long getLongPressTimeoutMillis() {
        return 400L;
    }

    @Override
    public final long getDoubleTapMinTimeMillis() {
        return 0L;
    }
    @Override
    public final float getTouchSlop() {
        return 16f;
    }
}
