package app.timing;

import java.time.Duration;

import pooling.Pool;

/** Timing and pool constants. */
public interface TimingDefaults {
    /** Effectively unlimited timeout. */
    Duration INFINITE_TIMEOUT = Duration.ofNanos(Long.MAX_VALUE);

    /**
     * A single pool instance, shared by every user of this interface.
     */
    Pool BUFFER_POOL = new Pool(16);
}
