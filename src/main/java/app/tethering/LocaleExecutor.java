package app.tethering;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineScope;
import lh.m_2;

/**
 * Executor that launches each command as a coroutine in the given scope; mode only picks the
 * DispatchRunnable variant.
 */
public final class LocaleExecutor implements Executor {
  public final int mode;
  public final CoroutineScope scope;
  public final m_2 dispatcher;

  public LocaleExecutor(CoroutineScope scope, m_2 dispatcher, int mode) {
    this.mode = mode;
    this.scope = scope;
    this.dispatcher = dispatcher;
  }

  @Override
  public void execute(Runnable command) {
    switch (mode) {
      case 0: {
        var task = new DispatchRunnable(command, dispatcher, null, 0);
        // The last argument is the same in every mode, so the modes differ only in the task they
        // launch.
        lh.y_2.w(scope, null, task, 3);
        return;
      }
      case 1: {
        var task = new DispatchRunnable(command, dispatcher, null, 1);
        lh.y_2.w(scope, null, task, 3);
        return;
      }
      default: {
        var task = new DispatchRunnable(command, dispatcher, null, 2);
        lh.y_2.w(scope, null, task, 3);
        return;
      }
    }
  }
}
