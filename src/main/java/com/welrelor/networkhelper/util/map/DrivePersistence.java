package com.welrelor.networkhelper.util.map;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class DrivePersistence {
    public static final DrivePersistence INSTANCE = new DrivePersistence();
    /**
     * Shared for the whole process and never cancelled here; work launched in it outlives any
     * screen.
     */
    private static final CoroutineScope scope;

    public static final int $stable = 8;

    static {
        // A plain job, so one failing child cancels its siblings and the scope.
        CompletableJob job = JobKt.Job(null);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Work runs on the IO scheduler; the default dispatcher fetched above goes unused.
        scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
    }

    private DrivePersistence() {
    }

    public final CoroutineScope getScope() {
        return scope;
    }
}
