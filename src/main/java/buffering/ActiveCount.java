package buffering;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Keeps its count in a volatile int that is changed atomically through the static updater.
 */
public final class ActiveCount extends ActiveCountBase {
    public static final AtomicIntegerFieldUpdater updater = AtomicIntegerFieldUpdater.newUpdater(ActiveCount.class, "b");
    // Looked up by name through the updater above.
    public volatile int b;
}
