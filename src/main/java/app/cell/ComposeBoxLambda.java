/*
 * Callback that replays fa.a with six values captured at construction and takes only the composer
 * from its own arguments.
 */
package app.cell;

import app.cell.fa;
import kotlin.Unit;

public final class ComposeBoxLambda implements vg.f_2 {
    public final o1.f_2 modifier;
    public final vg.f_2 leading;
    public final vg.f_2 trailing;
    public final e3.t0_2 textStyle;
    public final long startOffset;
    public final long endOffset;
    
    public ComposeBoxLambda(o1.f_2 modifier, vg.f_2 leading, vg.f_2 trailing, e3.t0_2 textStyle, long startOffset, long endOffset, int flags) {
        this.modifier = modifier;
        this.leading = leading;
        this.trailing = trailing;
        this.textStyle = textStyle;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public final Object invoke(Object p0, Object obj) {
        g1.r_2 composer = (g1.r_2) p0;
        ((Integer) obj).intValue();
        // The value handed to K is the constant 1 on every call, whatever invoke's second argument
        // holds.
        int changed = g1.s_2.K(1);
        fa.a(this.modifier, this.leading, this.trailing, this.textStyle, this.startOffset, this.endOffset, composer, changed);

        return Unit.INSTANCE;
    }
}
