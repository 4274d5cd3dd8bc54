package app.tethering;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for CodeCacheClassLoaderWrapper.load; reflection errors from load pass through.
 */
public final class CodeCacheContinuation extends ContinuationImpl {
  public final CodeCacheClassLoaderWrapper owner;
  public Object result;
  public int label;

  public CodeCacheContinuation(CodeCacheClassLoaderWrapper owner, ContinuationImpl completion) {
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
