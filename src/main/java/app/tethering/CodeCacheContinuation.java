/*
 * Continuation for CodeCacheClassLoaderWrapper.load that stores the result, sets the top bit of
 * label and re-enters load with itself.
 */
package app.tethering;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CodeCacheContinuation extends ContinuationImpl {
  public final CodeCacheClassLoaderWrapper owner;
  public Object result;
  public int label;

  public CodeCacheContinuation(CodeCacheClassLoaderWrapper owner, ContinuationImpl completion) {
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
      throw CodeCacheContinuation.<RuntimeException>rethrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException rethrow(Throwable t) throws E {
    throw (E) t;
  }
}
