package app.tethering;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Coroutine body that runs one Runnable and passes any Throwable it throws to the continuation
 * rather than letting it escape.
 */
public final class DispatchRunnable extends SuspendLambda implements Function2<Object, Object, Object> {
  public final int mode;
  public final Runnable runnable;
  public final CancellableContinuation continuation;

  public DispatchRunnable(Runnable runnable, CancellableContinuation continuation, Continuation completion, int mode) {
    super(2, completion);
    this.mode = mode;
    this.runnable = runnable;
    this.continuation = continuation;
  }

  @Override
  public Continuation create(Object value, Continuation completion) {
    // Each copy keeps the same mode, runnable and continuation; only the completion changes.
    switch (mode) {
      case 0: {
        return new DispatchRunnable(runnable, continuation, completion, 0);
      }
      case 1: {
        return new DispatchRunnable(runnable, continuation, completion, 1);
      }
      default: {
        return new DispatchRunnable(runnable, continuation, completion, 2);
      }
    }
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    switch (mode) {
      case 0:
        // Every mode builds a fresh instance and runs it right away; the branches are the same.
        return ((DispatchRunnable) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
      case 1:
        return ((DispatchRunnable) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
      default:
        return ((DispatchRunnable) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
  }

  @Override
  public Object invokeSuspend(Object result) {
    switch (mode) {
      case 0: {
        // A failed resume result is rethrown here, before the runnable is touched.
        ResultKt.throwOnFailure(result);
        try {
          runnable.run();
        } catch (Throwable it) {
          // Catching Throwable means errors as well as exceptions go to the continuation, and the
          // body still returns Unit.
          continuation.resumeWith(ResultKt.createFailure(it));
        }
        return Unit.INSTANCE;
      }
      case 1: {
        ResultKt.throwOnFailure(result);
        try {
          runnable.run();
        } catch (Throwable it) {
          continuation.resumeWith(ResultKt.createFailure(it));
        }
        return Unit.INSTANCE;
      }
      default: {
        ResultKt.throwOnFailure(result);
        try {
          runnable.run();
        } catch (Throwable it) {
          continuation.resumeWith(ResultKt.createFailure(it));
        }
        return Unit.INSTANCE;
      }
    }
  }
}
