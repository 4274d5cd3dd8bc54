/*
 * Callback that replays k.a with eleven values captured at construction, in declaration order,
 * plus the composer. The field named text holds a u1.r_2 and textStyle holds a b2.l0_2, so go by
 * the types.
 */
package app.cell;

import app.cell.k;
import kotlin.Unit;

public final class ComposeLineLambda implements vg.f_2 {
    public final o1.f_2 modifier;
    public final u1.r_2 text;
    public final vg.f_2 leading;
    public final vg.f_2 trailing;
    public final b2.l0_2 textStyle;
    public final long startOffset;
    public final float height;
    public final long startColor;
    public final long endColor;
    public final long color;
    public final long shadow;
    
    /**
     * The eleven values arrive in the order k.a takes them, so reordering either list breaks the
     * call.
     */
    public ComposeLineLambda(o1.f_2 modifier, u1.r_2 text, vg.f_2 leading, vg.f_2 trailing, b2.l0_2 textStyle, long startOffset, float height, long startColor, long endColor, long color, long shadow, int flags) {
        this.modifier = modifier;
        this.text = text;
        this.leading = leading;
        this.trailing = trailing;
        this.textStyle = textStyle;
        this.startOffset = startOffset;
        this.height = height;
        this.startColor = startColor;
        this.endColor = endColor;
        this.color = color;
        this.shadow = shadow;
    }

    @Override
    public final Object invoke(Object p0, Object obj) {
        g1.r_2 composer = (g1.r_2) p0;
        ((Integer) obj).intValue();
        // The value passed through K is the constant 7 on every call.
        int changed = g1.s_2.K(7);
        k.a(this.modifier, this.text, this.leading, this.trailing, this.textStyle, this.startOffset, this.height, this.startColor, this.endColor, this.color, this.shadow, composer, changed);

        return Unit.INSTANCE;
    }
}
