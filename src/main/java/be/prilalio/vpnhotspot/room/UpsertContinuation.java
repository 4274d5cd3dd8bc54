/*
 * Resume object for ClientRecord.Dao.upsert$suspendImpl: invokeSuspend saves the resumed value,
 * sets the top bit of state and calls upsert$suspendImpl again with dao, two nulls and itself. The
 * other public fields carry no logic of their own.
 */
package be.prilalio.vpnhotspot.room;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import vg.f_2;

public final class UpsertContinuation extends ContinuationImpl {
    public int index;
    public final ClientRecord.Dao dao;
    public Object value;
    public f_2 transform;
    public ClientRecord.Dao owner;
    public ClientRecord record;
    public Object result;
    public int state;
    public UpsertContinuation(ClientRecord.Dao dao2, Continuation continuation) {
        super(continuation);
        dao = dao2;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        result = obj;
        // OR keeps the lower 31 bits of state, so a state of 0 becomes Integer.MIN_VALUE.
        state |= Integer.MIN_VALUE;
        return ClientRecord.Dao.upsert$suspendImpl(dao, null, null, this);
    }
}
