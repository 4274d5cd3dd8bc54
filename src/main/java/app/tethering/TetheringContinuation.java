/*
 * Continuation for TetheringProvider.load: on resume it stores the result, sets the top bit of
 * label and re-enters load with itself.
 */
package app.tethering;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TetheringContinuation extends ContinuationImpl {
  public final TetheringProvider owner;
  public Object result;
  public int label;

  public TetheringContinuation(TetheringProvider owner, ContinuationImpl completion) {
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
