/*
 * Coroutine body that, when resumed, applies a lock configuration through LockUiKt.applyLockState
 * using the captured map, four settings and five states, then writes fixed values into two more
 * int states. Callers reach it through invoke, which makes a fresh copy bound to the given
 * continuation via create and then runs invokeSuspend with Unit. Each copy keeps the same captured
 * references.
 */
package app.playback;

import g1.d1_2;
import g1.x0_2;

import java.util.Map;

import kotlin.Unit;

public final class ApplyLockSuspendLambda extends ng.i_2 implements vg.f_2 {
    public final Map map;
    public final s1.p_2 firstSetting;
    public final s1.p_2 secondSetting;
    public final s1.p_2 thirdSetting;
    public final s1.p_2 fourthSetting;
    public final d1_2 firstIntState;
    public final d1_2 secondIntState;
    public final x0_2 firstState;
    public final x0_2 secondState;
    public final x0_2 thirdState;
    public final d1_2 thirdIntState;
    public final d1_2 fourthIntState;

    /**
     * The 2 passed to the superclass matches the two arguments invoke takes; the continuation is
     * the only value not stored in a field here.
     */
    public ApplyLockSuspendLambda(Map map, s1.p_2 settingState, s1.p_2 settingState2, s1.p_2 settingState3, s1.p_2 settingState4, d1_2 mutableIntState, d1_2 mutableIntState2, x0_2 mutableState, x0_2 mutableState2, x0_2 mutableState3, d1_2 mutableIntState3, d1_2 mutableIntState4, lg.c_2 continuation) {
        super(2, continuation);
        this.map = map;
        this.firstSetting = settingState;
        this.secondSetting = settingState2;
        this.thirdSetting = settingState3;
        this.fourthSetting = settingState4;
        this.firstIntState = mutableIntState;
        this.secondIntState = mutableIntState2;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.thirdIntState = mutableIntState3;
        this.fourthIntState = mutableIntState4;
    }

    @Override
    public final lg.c_2 create(Object obj, lg.c_2 continuation) {
        // The first argument is ignored, so the copy differs from this instance only in the
        // continuation it is bound to.
        return new ApplyLockSuspendLambda(this.map, this.firstSetting, this.secondSetting, this.thirdSetting, this.fourthSetting, this.firstIntState, this.secondIntState, this.firstState, this.secondState, this.thirdState, this.thirdIntState, this.fourthIntState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyLockSuspendLambda) create((lh.v_2) obj, (lg.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        mg.a_2 suspended = mg.a_2.COROUTINE_SUSPENDED;
        k4.a_2.O(obj);
        // applyLockState receives only the first ten captures; the two remaining int states get -1
        // and Integer.MIN_VALUE through j only after it returns.
        LockUiKt.applyLockState(this.map, this.firstSetting, this.secondSetting, this.thirdSetting, this.fourthSetting, this.firstIntState, this.secondIntState, this.firstState, this.secondState, this.thirdState);
        this.thirdIntState.j(-1);
        this.fourthIntState.j(Integer.MIN_VALUE);
        return Unit.INSTANCE;
    }
}
