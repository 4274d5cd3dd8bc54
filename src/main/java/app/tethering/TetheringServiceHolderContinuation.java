/*
 * Continuation for TetheringServiceHolder.obtain, with a slot for a RootServer kept across
 * suspensions. On resume it stores the result, sets the top bit of label and calls obtain again
 * with null and itself.
 */
package app.tethering;

import be.prilalio.librootkotlinx.RootServer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TetheringServiceHolderContinuation extends ContinuationImpl {
  public RootServer rootServer;
  public Object result;
  public final TetheringServiceHolder holder;
  public int label;

  public TetheringServiceHolderContinuation(TetheringServiceHolder holder, ContinuationImpl completion) {
    super(completion);
    this.holder = holder;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    return holder.obtain(null, this);
  }
}
