/*
 * Saved state for ProcessMonitor.receiveUpdates, holding two counters, a phase, network info and
 * routes between resumptions.
 */
package app.net.monitor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RouteUpdateContinuation extends ContinuationImpl {
    public int count;
    public int firstIndex;
    public nh.x_2 networkInfo;
    public int phase;
    public Object result;
    public final ProcessMonitor owner;
    public nh.d_2 routes;
    public int label;

    public RouteUpdateContinuation(ProcessMonitor processMonitor, ContinuationImpl continuation) {
        super(continuation);
        this.owner = processMonitor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // receiveUpdates is static, so the owning monitor is passed in, with null as the middle
        // argument.
        return ProcessMonitor.receiveUpdates(this.owner, null, this);
    }
}
