package app.tethering;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for RootClassLoaderWrapperApi30.load; reflection errors from load pass through.
 */
public final class RootClassLoaderWrapperApi30Continuation extends ContinuationImpl {
  public final RootClassLoaderWrapperApi30 owner;
  public Object result;
  public int label;

  public RootClassLoaderWrapperApi30Continuation(RootClassLoaderWrapperApi30 owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object result) throws IllegalAccessException, InvocationTargetException {
    this.result = result;
    // Top bit tells load it is resuming from the saved label.
    label |= 0x80000000;
    return owner.load(this);
  }
}
