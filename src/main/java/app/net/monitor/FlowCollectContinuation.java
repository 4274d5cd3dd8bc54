/*
 * Holds the saved state of a suspended ProcessWatcher.collectFlow call between resumptions: the
 * flow being collected, the last result and a resume label.
 */
package app.net.monitor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public fh.f_2 flow;
    public Object result;
    public final ProcessWatcher owner;
    public int label;

    public FlowCollectContinuation(ProcessWatcher processWatcher, ContinuationImpl continuation) {
        super(continuation);
        this.owner = processWatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low bits of label as they were; collectFlow is then
        // re-entered with null as its first argument and this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectFlow(null, this);
    }
}
