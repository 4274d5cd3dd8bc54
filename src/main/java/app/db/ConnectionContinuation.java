/*
 * Carries a suspended PooledConnection.acquire call. The db and connection fields keep values
 * between steps, and invokeSuspend stores the result, sets the state's sign bit and re-enters
 * acquire.
 */
package app.db;

import androidx.room.b1_2;

public final class ConnectionContinuation extends continuations.ContinuationImpl {
    public b1_2 db;
    public ConnectionHandle connection;
    public Object result;
    public int state;
    public final PooledConnection owner;

    public ConnectionContinuation(PooledConnection owner, continuations.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.acquire(null, this);
    }
}
