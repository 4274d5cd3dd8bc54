/*
 * Suspended state for ConnectionTask.run: invokeSuspend saves the resume value in result, sets the
 * sign bit of state and calls run again with itself.
 */
package app.db;

public final class RunContinuation extends continuations.ContinuationImpl {
    public Object result;
    public int state;
    public final ConnectionTask owner;

    public RunContinuation(ConnectionTask owner, continuations.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.run(this);
    }
}
