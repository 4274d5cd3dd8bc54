/*
 * Resume object for ClientRecord.Dao.lookupOrDefault: invokeSuspend stores the resumed value in
 * result, sets the top bit of state and calls lookupOrDefault again with a null first argument and
 * this object.
 */
package be.prilalio.vpnhotspot.room;

import android.net.MacAddress;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LookupContinuation extends ContinuationImpl {

    public final ClientRecord.Dao dao;
    public int state;
    public Object result;

    public LookupContinuation(ClientRecord.Dao dao2, Continuation continuation) {
        super(continuation);
        dao = dao2;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        result = obj;
        // OR keeps state's lower bits, so 1 becomes 0x80000001.
        state |= Integer.MIN_VALUE;
        return dao.lookupOrDefault(null, this);
    }

    public MacAddress mac;

}
