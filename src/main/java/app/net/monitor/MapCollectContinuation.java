/*
 * State of a suspended ProcessWatcher.collectMap loop: source and result maps, live iterator,
 * counter and current watcher, kept across resumptions.
 */
package app.net.monitor;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapCollectContinuation extends ContinuationImpl {
    public ProcessWatcher current;
    public Iterator iterator;
    public int index;
    public Object result;
    public Map sourceMap;
    public final ProcessWatcher owner;
    public Map resultMap;
    public int label;

    public MapCollectContinuation(ProcessWatcher processWatcher, ContinuationImpl continuation) {
        super(continuation);
        this.owner = processWatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // collectMap is re-entered with null as its first argument after label is tagged.
        return this.owner.collectMap(null, this);
    }
}
