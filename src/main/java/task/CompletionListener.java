/*
 * Receives a finished Task; SuccessDispatcher kind 0 calls it for every outcome.
 */
package task;

public interface CompletionListener {

    void onComplete(Task task);

}
