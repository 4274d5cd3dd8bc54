/*
 * Callback that replays h1_2.c with twelve captured values in field order, plus the composer, and
 * two values derived from the stored ints.
 */
package app.cell;

import app.cell.h1_2;
import app.cell.v0_2;
import app.cell.x0_2;
import kotlin.Unit;

public final class ComposeLayoutLambda implements vg.f_2 {
    public final u1.r_2 modifier;
    public final vg.a_2 onClick;
    public final boolean enabled;
    public final o1.f_2 label;
    public final e3.t0_2 labelTextStyle;
    public final long labelColor;
    public final b2.l0_2 shape;
    public final v0_2 colors;
    public final x0_2 elevation;
    public final x.u_2 border;
    public final float minHeight;
    public final d0.n1_2 paddingValues;
    public final int flag1;
    public final int flag2;
    
    /**
     * The trailing i and i2 are stored as flag1 and flag2 and only feed the two K calls in invoke.
     */
    public ComposeLayoutLambda(u1.r_2 modifier, vg.a_2 onClick, boolean enabled, o1.f_2 label, e3.t0_2 labelTextStyle, long labelColor, b2.l0_2 shape, v0_2 colors, x0_2 elevation, x.u_2 border, float minHeight, d0.n1_2 paddingValues, int i, int i2) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.enabled = enabled;
        this.label = label;
        this.labelTextStyle = labelTextStyle;
        this.labelColor = labelColor;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.border = border;
        this.minHeight = minHeight;
        this.paddingValues = paddingValues;
        this.flag1 = i;
        this.flag2 = i2;
    }

    @Override
    public final Object invoke(Object p0, Object obj) {
        g1.r_2 composer = (g1.r_2) p0;
        ((Integer) obj).intValue();
        // Only flag1 gets bit 1 forced, so flag1 4 becomes 5, while flag2 passes through K as
        // stored.
        int changed = g1.s_2.K(this.flag1 | 1);
        int changedExtra = g1.s_2.K(this.flag2);
        h1_2.c(this.modifier, this.onClick, this.enabled, this.label, this.labelTextStyle, this.labelColor, this.shape, this.colors, this.elevation, this.border, this.minHeight, this.paddingValues, composer, changed, changedExtra);
        return Unit.INSTANCE;
    }
}
