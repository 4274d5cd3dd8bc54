package com.welrelor.networkhelper.util.map;

import scheduling.IoScheduler;
import scheduling.TaskDispatcher;

import async.ScopeFactory;
import async.DispatcherRegistry;
import async.ScopeJob;
import async.TaskScope;

public final class DrivePersistence {
    public static final DrivePersistence INSTANCE = new DrivePersistence();
    /**
     * Shared for the whole process and never cancelled here; work launched in it outlives any
     * screen.
     */
    private static final TaskScope scope;

    public static final int $stable = 8;

    static {
        // A plain job, so one failing child cancels its siblings and the scope.
        ScopeJob job = ScopeFactory.newJob();
        TaskDispatcher dispatcher = DispatcherRegistry.defaultDispatcher;
        // Work runs on the IO scheduler; the default dispatcher fetched above goes unused.
        scope = ScopeFactory.newScope(context.ContextCombiner.combine(job, IoScheduler.instance));
    }

    private DrivePersistence() {
    }

    public final TaskScope getScope() {
        return scope;
    }
}
