/*
 * Saved state for waiting on a Process on behalf of a ProcessWatcher, resumed through the static
 * ProcessMonitor.waitForProcess.
 */
package app.net.monitor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessWaitContinuation extends ContinuationImpl {
    public Process process;
    public Object result;
    public int label;
    public final ProcessWatcher owner;

    public ProcessWaitContinuation(ProcessWatcher processWatcher, ContinuationImpl continuation) {
        super(continuation);
        this.owner = processWatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws InterruptedException {
        this.result = obj;
        // Setting the sign bit keeps the low bits of label; since waitForProcess is static, the
        // owning watcher is passed to it explicitly.
        this.label |= Integer.MIN_VALUE;
        return ProcessMonitor.waitForProcess(this.owner, null, this);
    }
}
