/*
 * Reacts to a finished Task by handing work to an Executor, with the behaviour chosen by kind.
 * Kind 0 acts only on canceled tasks and queues a TaggedRunnable tagged 6. Any other kind acts
 * only on tasks that failed without being canceled, and queues TaskRunnable kind 1, which releases
 * the CountDownLatch in callback.target. Both constructor branches assign the same values, so kind
 * matters only here in onResult.
 */
package task;

import java.util.concurrent.Executor;

import core.TaggedHandler;
import runnables.TaggedRunnable;

public final class CompletionDispatcher implements ResultListener {

    public final Executor executor;

    public final TaggedHandler callback;

    /**
     * Private monitor for each dispatcher; TaskRunnable kind 1 holds it while it counts down the
     * latch.
     */
    public final Object lock;

    public final int kind;

    public CompletionDispatcher(Executor executor, TaggedHandler listener, int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                this.lock = new Object();
                this.executor = executor;
                this.callback = listener;
                break;
            }
            case 1: {
                this.lock = new Object();
                this.executor = executor;
                this.callback = listener;
                break;
            }
        }
    }

    @Override
    public final void onResult(Task task) {
        switch (kind) {
            case 0: {
                if (task.canceled) {
                    // waits for any current holder of the lock before dispatching
                    synchronized (lock) {
                    }
                    executor.execute(new TaggedRunnable(6, this));
                }
                break;
            }
            default: {
                if (!task.isSuccessful() && !task.canceled) {
                    // waits for any current holder of the lock before dispatching
                    synchronized (lock) {
                    }
                    executor.execute(new TaskRunnable(1, this, task));
                }
                break;
            }
        }
    }
}
