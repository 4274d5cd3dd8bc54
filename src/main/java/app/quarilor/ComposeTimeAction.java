/*
 * Stores one long colour value and passes it, with the composer, to SignalScreenKt.showDivider
 * each time it is invoked.
 */
package app.quarilor;

import kotlin.Unit;

import vg.f_2;

public final class ComposeTimeAction implements f_2 {
    public final long $color;

    public ComposeTimeAction(long j, int i) {
        this.$color = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        SignalScreenKt.showDivider(this.$color, (g1.r_2) obj, g1.s_2.K(1));
        return Unit.INSTANCE;
    }
}
