/*
 * Keeps state for ServiceBinder.bind across suspensions. On resume it stores the result, sets the
 * top bit of label and calls bind again with null and 0 for the other arguments, passing itself as
 * the continuation.
 */
package app.tethering;

import be.prilalio.librootkotlinx.RootServer;

import b7.TetheringService2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BindServiceContinuation extends ContinuationImpl {
  public TetheringService2 service;
  public Object binder;
  public final ServiceBinder owner;
  public int flags;
  public int attempt;
  public Object result;
  public SecurityException securityException;
  public String serviceName;
  public RootServer rootServer;
  public int label;

  public BindServiceContinuation(ServiceBinder owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    // Only the top bit is set; the lower bits of label are left unchanged.
    label |= 0x80000000;
    return owner.bind(null, 0, this);
  }
}
