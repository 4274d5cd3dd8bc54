/*
 * Owns one Task and completes it with a result or an exception. The task's listener queue is then
 * flushed after the task lock is released, so listeners never run while it is held.
 */
package task;

import java.io.Serializable;

import client.Checks;
import core.TaggedHandler;
import diff.ModeExecutor;

public final class TaskCompletionSource {

    public final Task task = new Task();

    public TaskCompletionSource() {
    }

    /**
     * Chains onto the Task in handler.target by registering a kind 1 SuccessDispatcher on the
     * shared thread pool. On success it forwards the result to a TaggedHandler built from handler
     * and an internal handler tied to this source; task.flushIfComplete is called right after
     * registering.
     */
    public TaskCompletionSource(TaggedHandler handler) {
        TaggedHandler internalCallback = new TaggedHandler(13, this);
        TaggedHandler externalCallback = new TaggedHandler(handler, internalCallback);
        Task task = (Task) handler.target;
        ModeExecutor executor = TaskExecutors.threadPool;
        SuccessDispatcher successDispatcher = new SuccessDispatcher(executor, externalCallback);
        task.listeners.addListener(successDispatcher);
        task.flushIfComplete();
    }

    public final void setResult(Serializable result) {
        Task task = this.task;
        synchronized (task.lock) {
            // A repeated completion is left to checkNotComplete, whereas setException silently
            // ignores an already completed task.
            task.checkNotComplete();
            task.complete = true;
            task.result = result;
        }
        task.listeners.flush(task);
    }

    public final void setException(Exception exception) {
        Task task = this.task;
        Checks.checkNotNull(exception, "Exception must not be null");
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.exception = exception;
        }
        task.listeners.flush(task);
    }
}
