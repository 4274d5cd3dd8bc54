/*
 * Forwards a completed Task to a callback on an Executor, with kind fixed by the constructor used.
 * Kind 0 wraps a CompletionListener and dispatches every completion through TaskRunnable kind 0.
 * Kind 1 wraps a TaggedHandler and dispatches only successful tasks through TaskRunnable kind 2,
 * which passes the result to onValue. The runnable holds lock while the callback runs.
 */
package task;

import java.util.concurrent.Executor;

import core.TaggedHandler;

public final class SuccessDispatcher implements ResultListener {

    public final Executor executor;

    public final Object callback;

    public final Object lock;

    public final int kind;

    public SuccessDispatcher(Executor executor, TaggedHandler listener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.callback = listener;
    }

    public SuccessDispatcher(Executor executor, CompletionListener listener) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.callback = listener;
    }

    @Override // task.ResultListener
    public final void onResult(Task task) {
        switch (kind) {
            case 0: {
                // waits for any current holder of the lock before dispatching
                synchronized (lock) {
                }
                executor.execute(new TaskRunnable(0, this, task));
                break;
            }
            default: {
                if (task.isSuccessful()) {
                    // waits for any current holder of the lock before dispatching
                    synchronized (lock) {
                    }
                    executor.execute(new TaskRunnable(2, this, task));
                }
                break;
            }
        }
    }
}
