/*
 * Holds the shared executors; directExecutor runs commands inline on the caller.
 */
package task;

import diff.ModeExecutor;

public abstract class TaskExecutors {

    public static final ModeExecutor threadPool = new ModeExecutor(3);

    public static final ThreadExecutor directExecutor = new ThreadExecutor(0);
}
