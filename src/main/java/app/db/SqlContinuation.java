/*
 * Suspended state for PooledConnection.withStatement that keeps sql, block and the connection
 * handle between steps. Resuming stores the result, sets the sign bit of state and re-enters
 * withStatement with null arguments and this.
 */
package app.db;

public final class SqlContinuation extends continuations.ContinuationImpl {
    public String sql;
    public functions.Function1 block;
    public ConnectionHandle connection;
    public Object result;
    public int state;
    public final PooledConnection owner;

    public SqlContinuation(PooledConnection owner, continuations.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.withStatement(null, null, this);
    }
}
