/*
 * Callback that replays fa.b with nine captured values and the composer it receives, deriving the
 * changed value from the stored flag.
 */
package app.cell;

import app.cell.fa;
import kotlin.Unit;

public final class ComposeSlotLambda implements vg.f_2 {
    public final u1.r_2 modifier;
    public final vg.f_2 action;
    public final vg.f_2 dismissAction;
    public final b2.l0_2 shape;
    public final long containerColor;
    public final long contentColor;
    public final long actionColor;
    public final long dismissActionColor;
    public final o1.f_2 content;
    public final int flag;
    
    /**
     * The four longs are passed to fa.b in this order, and their names only label positions.
     */
    public ComposeSlotLambda(u1.r_2 modifier, vg.f_2 action, vg.f_2 dismissAction, b2.l0_2 shape, long containerColor, long contentColor, long actionColor, long dismissActionColor, o1.f_2 content, int flag) {
        this.modifier = modifier;
        this.action = action;
        this.dismissAction = dismissAction;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.actionColor = actionColor;
        this.dismissActionColor = dismissActionColor;
        this.content = content;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object p0, Object obj) {
        g1.r_2 composer = (g1.r_2) p0;
        ((Integer) obj).intValue();
        // ORs bit 1 into flag before K, so a flag of 0 becomes 1 and 2 becomes 3.
        int changed = g1.s_2.K(this.flag | 1);
        fa.b(this.modifier, this.action, this.dismissAction, this.shape, this.containerColor, this.contentColor, this.actionColor, this.dismissActionColor, this.content, composer, changed);
        return Unit.INSTANCE;
    }
}
