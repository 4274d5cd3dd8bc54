/*
 * Callback that reads one shared state value and applies it in a way chosen by kind. Kind 0 draws
 * a color behind unless it equals b2.r_2.h, kind 2 turns a stored value into a horizontal offset,
 * and kind 1 and any other kind pass a float to d.
 */
package app.cell;

import kotlin.Unit;

public final class DrawStateLambda implements vg.d_2 {
    public final int kind;
    public final g1.v2 state;

    public DrawStateLambda(g1.v2 state, int i) {
        kind = i;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                d2.d_2 onDrawBehind = (d2.d_2) obj;
                long color = ((b2.r_2) this.state.getValue()).a;
                // No draw happens when the state color equals b2.r_2.h.
                if (!b2.r_2.c(color, b2.r_2.h)) {
                    d2.d_2.A(onDrawBehind, color, 0L, 0L, 0.0f, 0, 126);
                }
                return Unit.INSTANCE;
            case 1:
                ((b2.j0_2) obj).d(((Number) this.state.getValue()).floatValue());
                return Unit.INSTANCE;
            case 2:
                // x offset in pixels packed into the high 32 bits, y offset 0
                long offset = (long) ((q3.c_2) obj).l0(((q3.f_2) this.state.getValue()).a) << 32 | 0 & 0xffffffffL;
                // For example, a converted x of 12 packs to 12 << 32 with a zero low half.
                return new q3.j(offset);
            default:
                ((b2.j0_2) obj).d(((Number) this.state.getValue()).floatValue());
                return Unit.INSTANCE;
        }
    }
}
