/*
 * Holds one suspended DirectConnection.withStatement call, with the saved sql and block, the
 * resume result and a state label, and resumes by calling withStatement again with itself.
 */
package app.db;

public final class BlockContinuation extends continuations.ContinuationImpl {
    public String sql;
    public functions.Function1 block;
    public Object result;
    public int state;
    public final DirectConnection owner;

    public BlockContinuation(DirectConnection owner, continuations.ContinuationImpl completion) {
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
