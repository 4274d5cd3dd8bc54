/*
 * Sends ConnectionProvider and x_2 calls to one of two connection types, chosen by kind: 0 casts
 * delegate to DirectConnection, and any other value casts it to PooledConnection.
 */
package app.db;

public final class DaoDelegate implements ConnectionProvider, androidx.room.x_2 {
    public final int kind;
    public final Object delegate;

    /**
     * kind and delegate must agree: kind 0 needs a DirectConnection and anything else needs a
     * PooledConnection.
     */
    public DaoDelegate(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final sqlite.Database getConnection() {
        // A delegate whose class doesn't match kind fails here with a ClassCastException.
        switch (this.kind) {
            case 0:
                return ((DirectConnection) this.delegate).connection;
            default:
                return ((PooledConnection) this.delegate).connection;
        }
    }

    @Override
    public final Object d(String sql, functions.Function1 block, continuations.ContinuationImpl continuation) {
        // Uses the same kind dispatch as getConnection and passes sql, block and continuation
        // unchanged to withStatement.
        switch (this.kind) {
            case 0:
                return ((DirectConnection) this.delegate).withStatement(sql, block, continuation);
            default:
                return ((PooledConnection) this.delegate).withStatement(sql, block, continuation);
        }
    }
}
