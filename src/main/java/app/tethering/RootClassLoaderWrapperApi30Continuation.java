/*
 * Continuation for RootClassLoaderWrapperApi30.load: on resume it stores the result, sets the top
 * bit of label and calls load again with itself.
 */
package app.tethering;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RootClassLoaderWrapperApi30Continuation extends ContinuationImpl {
  public final RootClassLoaderWrapperApi30 owner;
  public Object result;
  public int label;

  public RootClassLoaderWrapperApi30Continuation(RootClassLoaderWrapperApi30 owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    try {
      return owner.load(this);
    } catch (Exception e) {
      throw RootClassLoaderWrapperApi30Continuation.<RuntimeException>passThrough(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException passThrough(Throwable t) throws T {
    throw (T) t;
  }
}
