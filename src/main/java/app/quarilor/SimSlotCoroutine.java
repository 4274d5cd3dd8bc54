/*
 * Runs one of three checks, chosen by id, that compare a list with a single state value. create
 * copies the instance with a new continuation but the same list, state and id, and invoke runs
 * create and then invokeSuspend with Unit. Every branch finishes without suspending and returns
 * Unit. Id 0 sets TRUE for a non-empty list, id 1 resets to 0 a channel that no ChannelOption in
 * the list has, and id 2 sets -1 when the list lacks the value.
 */
package app.quarilor;

import g1.x0_2;

import app.hotspot2.ChannelOption;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import lg.c_2;

import lh.v_2;

import vg.f_2;

public final class SimSlotCoroutine extends ng.i_2 implements f_2 {
    public final int id;
    public final x0_2 $previousAttached;
    public final List $preferredBands;

    /**
     * The list and state references pass unchanged into every copy made by create, so writes reach
     * the same state object.
     */
    public SimSlotCoroutine(List list, x0_2 mutableState, c_2 continuation, int i) {
        super(2, continuation);
        this.id = i;
        this.$preferredBands = list;
        this.$previousAttached = mutableState;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        switch (this.id) {
            case 0:
                x0_2 mutableState = this.$previousAttached;
                return new SimSlotCoroutine(this.$preferredBands, mutableState, continuation, 0);
            case 1:
                x0_2 mutableState2 = this.$previousAttached;
                return new SimSlotCoroutine(this.$preferredBands, mutableState2, continuation, 1);
            default:
                x0_2 mutableState3 = this.$previousAttached;
                return new SimSlotCoroutine(this.$preferredBands, mutableState3, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.id;
        v_2 coroutineScope = (v_2) obj;
        c_2 continuation = (c_2) obj2;
        switch (i) {
            case 0:
                return ((SimSlotCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SimSlotCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SimSlotCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.id;
        x0_2 mutableState = this.$previousAttached;
        List list = this.$preferredBands;
        switch (i) {
            case 0:
                mg.a_2 coroutineSingletons = mg.a_2.COROUTINE_SUSPENDED;
                // k4.a_2.O receives the resume value before any work, and it does so in every
                // branch.
                k4.a_2.O(obj);
                // An empty list leaves the state untouched, so this branch only ever writes TRUE.
                if (!list.isEmpty()) {
                    Set highSpeedRailCodes = SignalScreenKt.HIGH_SPEED_RAIL_CODES;
                    mutableState.setValue(Boolean.TRUE);
                    break;
                }
                break;
            case 1:
                mg.a_2 coroutineSingletons2 = mg.a_2.COROUTINE_SUSPENDED;
                k4.a_2.O(obj);
                // A state of 0 is left alone; any other value must equal the channel of some
                // ChannelOption or be reset to 0.
                if (((Number) mutableState.getValue()).intValue() != 0) {
                    boolean z = false;
                    // A null or empty list leaves z false, so any non-zero value resets. For
                    // example, 36 against channels 1, 6 and 11 resets, while 6 is kept.
                    if (list != null && !list.isEmpty()) {
                        Iterator it = list.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                if (((ChannelOption) it.next()).channel != ((Number) mutableState.getValue()).intValue()) {
                                    continue;
                                } else {
                                    z = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    if (!z) {
                        mutableState.setValue(0);
                        break;
                    }
                }
                break;
            default:
                mg.a_2 coroutineSingletons3 = mg.a_2.COROUTINE_SUSPENDED;
                k4.a_2.O(obj);
                // The list holds Integers here: a value of 5 against [1, 3] becomes -1, and -1
                // itself is set again unless the list contains -1.
                int intValue = ((Number) mutableState.getValue()).intValue();
                List list2 = list;
                if (!list2.contains(new Integer(intValue))) {
                    mutableState.setValue(-1);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
