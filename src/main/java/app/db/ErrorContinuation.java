/*
 * Suspended state for PooledConnection.complete. value and error keep the outcome being completed
 * and state keeps a saved int, and invokeSuspend sets resumeState's sign bit and re-enters
 * complete with itself.
 */
package app.db;

public final class ErrorContinuation extends continuations.ContinuationImpl {
    public Object value;
    public Throwable error;
    public int state;
    public Object result;
    public int resumeState;
    public final PooledConnection owner;

    public ErrorContinuation(PooledConnection owner, continuations.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.complete(null, null, this);
    }
}
