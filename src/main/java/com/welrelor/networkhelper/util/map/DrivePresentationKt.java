package com.welrelor.networkhelper.util.map;

public final class DrivePresentationKt {

    public static final long drivePresentationDuration(Long intervalMillis, boolean fastUpdates) {
        long baseMillis;
        if (intervalMillis != null) {
            long candidate = intervalMillis.longValue();
            // Intervals outside 100 to 2500 ms are ignored and the fast or normal default is used.
            if (100 > candidate || candidate >= 2501) {
                intervalMillis = null;
            }
            baseMillis = intervalMillis != null ? intervalMillis.longValue() : fastUpdates ? 500L : 1000L;
        } else {
            baseMillis = fastUpdates ? 500L : 1000L;
        }
        // 20% longer than the update interval, clamped to 250–1800 ms; e.g. 1000 ms gives 1200,
        // 2500 gives 1800.
        return kotlin.ranges.RangesKt.coerceIn((long) (baseMillis * 1.2d), 250L, 1800L);
    }
}
