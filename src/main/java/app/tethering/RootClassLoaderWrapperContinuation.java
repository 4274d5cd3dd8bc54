/*
 * Continuation for RootClassLoaderWrapper.load: on resume it stores the result, sets the top bit
 * of label and calls load again with itself.
 */
package app.tethering;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RootClassLoaderWrapperContinuation extends ContinuationImpl {
  public final RootClassLoaderWrapper owner;
  public Object result;
  public int label;

  public RootClassLoaderWrapperContinuation(RootClassLoaderWrapper owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    return owner.load(this);
  }
}
