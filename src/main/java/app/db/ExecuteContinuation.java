/*
 * Suspended state for DirectConnection.execute. savedIndex keeps an int across the suspension, and
 * on resume the result is stored, the state's sign bit is set and execute is re-entered.
 */
package app.db;

public final class ExecuteContinuation extends continuations.ContinuationImpl {
    public int savedIndex;
    public Object result;
    public int state;
    public final DirectConnection owner;

    public ExecuteContinuation(DirectConnection owner, continuations.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }
}
