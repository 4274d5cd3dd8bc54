package com.welrelor.networkhelper.util.map;

public final class DriveLocationPolicyKt {

    /**
     * Converts a fix time to elapsed-realtime milliseconds, or returns null when no usable time
     * exists or the fix is outside the accepted age window.
     */
    public static final Long driveFixElapsedMillis(long elapsedRealtimeNanos, long fixTimeMillis, long nowElapsedMillis, long nowTimeMillis) {
        Long fixElapsed;
        boolean hasElapsedNanos = elapsedRealtimeNanos > 0;
        if (hasElapsedNanos) {
            // Nanoseconds to milliseconds, e.g. 5_000_000_000 ns gives 5000 ms.
            fixElapsed = Long.valueOf(elapsedRealtimeNanos / 1000000);
        } else {
            if (fixTimeMillis <= 0) {
                return null;
            }
            // Map the wall-clock fix time onto the elapsed-realtime clock
            fixElapsed = Long.valueOf(nowElapsedMillis - (nowTimeMillis - fixTimeMillis));
        }
        long age = nowElapsedMillis - fixElapsed.longValue();
        // Accept fixes from at most 1 s ahead up to 15 s old
        Long accepted = ((-1000) > age || age >= 15001) ? null : fixElapsed;
        if (accepted != null) {
            long acceptedMillis = accepted.longValue();
            // A fix up to 1 s in the future is capped at now, so callers never get a time ahead of
            // the clock.
            return Long.valueOf(acceptedMillis > nowElapsedMillis ? nowElapsedMillis : acceptedMillis);
        }
        return null;
    }

    public static final boolean driveValidPosition(double latitude, double longitude, float accuracy) {
        // The MAX_VALUE checks reject NaN and infinities, which plain range comparisons would not
        // catch for NaN accuracy.
        return Math.abs(latitude) <= Double.MAX_VALUE && Math.abs(longitude) <= Double.MAX_VALUE && -90.0d <= latitude && latitude <= 90.0d && -180.0d <= longitude && longitude <= 180.0d && Math.abs(accuracy) <= Float.MAX_VALUE && accuracy >= 0.0f;
    }
}
