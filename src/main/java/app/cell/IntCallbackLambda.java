/*
 * Writes an int into state through state.j. Kind 0 unpacks it from a q3.l_2 argument, and any
 * other kind converts a Number.
 */
package app.cell;

import kotlin.Unit;

public final class IntCallbackLambda implements vg.d_2 {

    public final int kind;
    public final g1.d1_2 state;

    public IntCallbackLambda(g1.d1_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // The int cast keeps the sign of the shifted value; an a of (5L << 32) | 7 gives 5.
            case 0:
                // The upper 32 bits of the packed value.
                this.state.j((int) (((q3.l_2) obj).a >> 32));
                return Unit.INSTANCE;
            default:
                // intValue truncates, so a Double of 3.9 stores 3; an argument that is not a
                // Number throws ClassCastException.
                this.state.j(((Number) obj).intValue());
                return Unit.INSTANCE;
        }
    }
}
