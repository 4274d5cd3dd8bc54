/*
 * Notified with a Task each time a listener queue is drained by flush.
 */
package task;

public interface ResultListener {
    void onResult(Task task);
}
