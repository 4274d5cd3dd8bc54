/*
 * Executor that runs each submitted command by launching a coroutine in the given scope. The
 * command runs inside a DispatchRunnable body, which passes any Throwable it throws to the shared
 * continuation instead of failing the launch. Every branch builds the same kind of task, differing
 * only in the mode passed on.
 */
package app.tethering;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class LocaleExecutor implements Executor {
  public final int mode;
  public final CoroutineScope scope;
  public final CancellableContinuation continuation;

  public LocaleExecutor(CoroutineScope scope, CancellableContinuation continuation, int mode) {
    this.mode = mode;
    this.scope = scope;
    this.continuation = continuation;
  }

  @Override
  public void execute(Runnable command) {
    switch (mode) {
      case 0: {
        // The null completion is replaced when the launch calls create, which copies mode,
        // runnable and continuation.
        var task = new DispatchRunnable(command, continuation, null, 0);
        // With an empty extra context and default start, the coroutine uses the scope's context
        // and is scheduled at once; execute returns without waiting.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
        return;
      }
      case 1: {
        var task = new DispatchRunnable(command, continuation, null, 1);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
        return;
      }
      default: {
        var task = new DispatchRunnable(command, continuation, null, 2);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
        return;
      }
    }
  }
}
