/*
 * Keeps the label, value, modifier, style and two int flags for a SignalScreenKt.showMetricRow
 * call, and repeats that call each time it is invoked with a composer.
 */
package app.quarilor;

import kotlin.Unit;

import vg.f_2;

public final class ComposeWifiAction implements f_2 {
    public final String $label;
    public final u1.r_2 $modifier;
    public final int $style;
    public final String $value;
    public final int $$changed;
    public final int $$default;

    public ComposeWifiAction(String str, String str2, u1.r_2 modifier2, int i, int i2, int i3) {
        this.$label = str;
        this.$value = str2;
        this.$modifier = modifier2;
        this.$style = i;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Bit 0 of $$changed is set before the value goes to g1.s_2.K, so 6 becomes 7. $$default
        // is passed unchanged.
        SignalScreenKt.showMetricRow(this.$label, this.$value, this.$modifier, this.$style, (g1.r_2) obj, g1.s_2.K(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
