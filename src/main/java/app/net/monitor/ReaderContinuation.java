/*
 * Holds a BufferedReader, the last result and a label for a suspended ProcessMonitor.readOutput
 * call, which each resumption re-enters with this object.
 */
package app.net.monitor;

import java.io.BufferedReader;
import java.io.IOException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderContinuation extends ContinuationImpl {
    public BufferedReader reader;
    public Object result;
    public int label;
    public final ProcessMonitor owner;

    public ReaderContinuation(ProcessMonitor processMonitor, ContinuationImpl continuation) {
        super(continuation);
        this.owner = processMonitor;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException, InterruptedException {
        this.result = obj;
        // Only the sign bit of label changes here.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readOutput(this);
    }
}
