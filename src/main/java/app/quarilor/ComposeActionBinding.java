/*
 * Holds every argument of one SignalScreenKt.showQuariLorCard call and makes that call again each
 * time it is invoked with a composer: the modifier, cell info, enabled flag, click callback and
 * the two optional bounds.
 */
package app.quarilor;

import kotlin.Unit;

import radio.nrca.CellInfoModel;

import vg.a_2;
import vg.f_2;

public final class ComposeActionBinding implements f_2 {
    public final u1.r_2 modifier;
    public final CellInfoModel info;
    public final boolean enabled;
    public final a_2 onClick;
    public final Integer minValue;
    public final Integer maxValue;

    public ComposeActionBinding(u1.r_2 modifier2, CellInfoModel cellInfoModel, boolean z, a_2 function0, Integer num, Integer num2, int i) {
        this.modifier = modifier2;
        this.info = cellInfoModel;
        this.enabled = z;
        this.onClick = function0;
        this.minValue = num;
        this.maxValue = num2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The second argument is only cast to Integer, so a non-Integer value throws
        // ClassCastException. The composer comes from the first argument.
        SignalScreenKt.showQuariLorCard(this.modifier, this.info, this.enabled, this.onClick, this.minValue, this.maxValue, (g1.r_2) obj, g1.s_2.K(71));
        return Unit.INSTANCE;
    }
}
