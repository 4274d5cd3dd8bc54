/*
 * Resume object for ClientRecord.Dao.update: invokeSuspend stores the resumed value in result, ORs
 * Integer.MIN_VALUE into state and calls update again with a null first argument and itself.
 */
package be.prilalio.vpnhotspot.room;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {

    public final ClientRecord.Dao dao;
    public int state;
    public Object result;

    public UpdateContinuation(ClientRecord.Dao dao2, Continuation continuation) {
        super(continuation);
        dao = dao2;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        result = obj;
        state |= Integer.MIN_VALUE;
        return dao.update(null, this);
    }

    public ClientRecord record;

}
