/*
 * Captures a label, a unit and a float value. When invoked with a composer, it forwards them to
 * one of two signal bar functions, chosen by the id set at construction.
 */
package app.quarilor;

import kotlin.Unit;

import app.cynoro.CynoRoUi;

import vg.f_2;

public final class ComposeTextAction implements f_2 {
    public final int id;
    public final float value;
    public final String label;
    public final String unit;

    public ComposeTextAction(String str, String str2, float f, int i, int i2) {
        // The id comes from the fifth argument. The label, unit and value arrive first.
        this.id = i2;
        this.label = str;
        this.unit = str2;
        this.value = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int id = this.id;
        g1.r_2 composer = (g1.r_2) obj;
        ((Integer) obj2).getClass();
        int K = g1.s_2.K(7);
        String str = this.label;
        String str2 = this.unit;
        float f = this.value;
        // Id 0 calls SignalScreenKt.showSignalBar. Every other id, for example 1, calls
        // CynoRoUi.drawSignalBar with the same label, unit, value and flag.
        switch (id) {
            case 0:
                SignalScreenKt.showSignalBar(str, str2, f, composer, K);
                break;
            default:
                CynoRoUi.drawSignalBar(str, str2, f, composer, K);
                break;
        }
        return Unit.INSTANCE;
    }
}
