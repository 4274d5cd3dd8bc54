/*
 * Holds the values and counters that LinkedSetTracker.collect keeps across suspensions.
 */
package app.tethering;

import java.util.LinkedHashSet;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LinkedSetContinuation extends ContinuationImpl {
  public nh.x_2 xValue;
  public nh.d_2 dValue;
  public int index;
  public int count;
  public int limit;
  public Object result;
  public int label;

  public LinkedSetContinuation(Continuation completion) {
    super(completion);
  }

  @Override
  public Object invokeSuspend(Object result) {
    // On resume the result is stored and the top bit of label set before collect is re-entered
    // with a null first argument and this object.
    this.result = result;
    label |= 0x80000000;
    LinkedHashSet entries = LinkedSetTracker.entries;
    return LinkedSetTracker.collect(null, this);
  }
}
