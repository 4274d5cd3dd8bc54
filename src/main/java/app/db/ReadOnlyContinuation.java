/*
 * Suspended state for PooledConnection.beginTransaction. readOnly and connection keep values
 * across the suspension, and resuming always re-enters beginTransaction with false and this
 * continuation.
 */
package app.db;

public final class ReadOnlyContinuation extends continuations.ContinuationImpl {
    public boolean readOnly;
    public ConnectionHandle connection;
    public Object result;
    public int state;
    public final PooledConnection owner;

    public ReadOnlyContinuation(PooledConnection owner, continuations.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.beginTransaction(false, this);
    }
}
