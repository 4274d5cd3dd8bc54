/*
 * Callback that replays t_2.n with nine captured values and the composer it receives. The names do
 * not match the uses: paddingVertical stores the constructor's modifier, and thumbColor only
 * supplies the value passed through K.
 */
package app.cell;

import app.cell.t_2;
import kotlin.Unit;

public final class ComposeIconLambda implements vg.f_2 {
    public final int iconSize;
    public final o1.f_2 tint;
    public final u1.r_2 paddingVertical;
    public final long startOffset;
    public final long endOffset;
    public final float uiSettings;
    public final o1.f_2 trackColor;
    public final o1.f_2 trackShape;
    public final x.t1_2 scaleType;
    public final int thumbColor;
    
    public ComposeIconLambda(int iconSize, o1.f_2 tint, u1.r_2 modifier, long startOffset, long endOffset, float uiSettings, o1.f_2 trackColor, o1.f_2 trackShape, x.t1_2 scaleType, int thumbColor) {
        this.iconSize = iconSize;
        this.tint = tint;
        this.paddingVertical = modifier;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.uiSettings = uiSettings;
        this.trackColor = trackColor;
        this.trackShape = trackShape;
        this.scaleType = scaleType;
        this.thumbColor = thumbColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g1.r_2 composer = (g1.r_2) obj;
        ((Integer) obj2).intValue();
        // ORs 1 into thumbColor before K, so 0 becomes 1 and 6 becomes 7.
        int changed = g1.s_2.K(thumbColor | 1);
        t_2.n(iconSize, tint, paddingVertical, startOffset, endOffset, uiSettings, trackColor, trackShape, scaleType, composer, changed);
        return Unit.INSTANCE;
    }
}
