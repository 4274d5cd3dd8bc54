/*
 * Draw callback that paints a disabled part and then an active part through c7_2.f, and then
 * invokes the content callback with the same draw scope. The split point comes from the limit
 * callback plus a gap expressed as a fraction of the width.
 */
package app.cell;

import app.cell.c7_2;
import kotlin.Unit;

public final class DrawRangeLambda implements vg.d_2 {
    public final int mode;
    public final float gap;
    public final vg.a_2 limit;
    public final long disabledColor;
    public final long activeColor;
    public final vg.d_2 content;
    
    public DrawRangeLambda(int mode, float gap, vg.a_2 limit, long disabledColor, long activeColor, vg.d_2 content) {
        this.mode = mode;
        this.gap = gap;
        this.limit = limit;
        this.disabledColor = disabledColor;
        this.activeColor = activeColor;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p0) {
        d2.d_2 d2d = (d2.d_2) p0;
        // the packed size holds the width in the high and the height in the low 32 bits
        float height = Float.intBitsToFloat((int) (d2d.c() & 0xffffffffL));
        int mode = this.mode;
        float gap = this.gap;
        // For a nonzero mode with height not greater than width, the gap grows by T(height). The
        // sum is divided by T(width). For example, mode 1, gap 4, T(height) 10 and T(width) 200
        // give (4 + 10) / 200 = 0.07.
        float gapFraction = (mode != 0
                && !(Float.intBitsToFloat((int) (d2d.c() & 0xffffffffL)) > Float.intBitsToFloat((int) (d2d.c() >> 32)))
                ? gap + d2d.T(height) : gap) / d2d.T(Float.intBitsToFloat((int) (d2d.c() >> 32)));
        float lim = ((Number) limit.a()).floatValue();
        // The disabled part starts at lim plus the smaller of lim and gapFraction. For example,
        // lim 0.5 and 0.07 give 0.57, drawn to 1. Past 1, the disabled part is skipped.
        float currentPos = Math.min(lim, gapFraction) + lim;
        if (currentPos <= 1f) {
            c7_2.f(d2d, currentPos, 1f, this.disabledColor, height, mode);
        }
        // The active part from 0 to lim is always drawn after the disabled part, and content runs
        // last.
        c7_2.f(d2d, 0f, lim, this.activeColor, height, mode);

        this.content.invoke(d2d);
        return Unit.INSTANCE;
    }
}
