/*
 * Keeps the last result and the resume label of a suspended ProcessMonitor.run call, which it
 * re-enters on each resumption.
 */
package app.net.monitor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InvokeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProcessMonitor owner;

    public InvokeContinuation(ProcessMonitor processMonitor, ContinuationImpl continuation) {
        super(continuation);
        this.owner = processMonitor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of label changes here; its low bits stay untouched.
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(this);
    }
}
