/*
 * Composable wrapper that forwards its seven captures, in constructor order, to
 * LockUiKt.showLockContent with g1.s_2.K(441); the incoming Integer is unboxed but not used.
 */
package app.playback;

import radio.nrca.CellInfoModel;

import kotlin.Unit;

public final class LockContentLambda implements vg.f_2 {
    public final CellInfoModel cellInfoModel;
    public final u1.r_2 modifier;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Long longValue;
    public final Integer firstNumber;
    public final Integer secondNumber;

    /**
     * The trailing int is not stored; the Long and Integer captures are passed through as given,
     * null included.
     */
    public LockContentLambda(CellInfoModel cellInfoModel, u1.r_2 modifier, boolean z2, boolean z3, Long l10, Integer num, Integer num2, int i10) {
        this.cellInfoModel = cellInfoModel;
        this.modifier = modifier;
        this.firstFlag = z2;
        this.secondFlag = z3;
        this.longValue = l10;
        this.firstNumber = num;
        this.secondNumber = num2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g1.r_2 composer = (g1.r_2) obj;
        ((Integer) obj2).intValue();
        LockUiKt.showLockContent(this.cellInfoModel, this.modifier, this.firstFlag, this.secondFlag, this.longValue, this.firstNumber, this.secondNumber, composer, g1.s_2.K(441));
        return Unit.INSTANCE;
    }
}
