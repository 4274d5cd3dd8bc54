/*
 * Draw callback that derives a size and a gap from the draw scope's height and then calls t6.a
 * with the stored stroke cap and color. In right-to-left layouts it flips the canvas first and
 * restores it afterwards.
 */
package app.cell;

import app.cell.c7_2;
import app.cell.t6;
import kotlin.Unit;

public final class DrawEdgeLambda implements vg.d_2 {
    public final long color;
    public final int strokeCap;

    public DrawEdgeLambda(int strokeCap, long color) {
        this.color = color;
        this.strokeCap = strokeCap;
    }

    @Override
    public final Object invoke(Object obj) {
        d2.d_2 drawWithContent = (d2.d_2) obj;
        // the low 32 bits of the packed size hold the height
        float min = Math.min(drawWithContent.b0(t6.d), Float.intBitsToFloat((int) (drawWithContent.c() & 0xffffffffL)));
        // Starts from the c7_2.c distance converted by b0, which may be lowered below.
        float gap = drawWithContent.b0(c7_2.c);
        // The gap is capped at half the height left after min. For example, height 40, min 24 and
        // gap 12 give halfRest 8, so gap becomes 8.
        float halfRest = (Float.intBitsToFloat((int) (drawWithContent.c() & 0xffffffffL)) - min) / 2;
        if (!(halfRest > gap)) {
            gap = halfRest;
        }
        int strokeCap = this.strokeCap;
        long color = this.color;
        if (drawWithContent.getLayoutDirection() == q3.m_2.Rtl) {
            long size = drawWithContent.m0();
            com.amap.api.col._3l.n8 canvas = drawWithContent.f0();
            // savedSize is read before the flip and handed back to s1.t_2.s in finally, so that
            // call still runs when t6.a throws.
            long savedSize = canvas.z();
            canvas.n().i();
            try {
                // mirror horizontally for right-to-left layouts
                ((a0.b_2) canvas.b).s(-1.0f, 1.0f, size);
                t6.a(drawWithContent, strokeCap, color, min, gap);
            } finally {
                s1.t_2.s(canvas, savedSize);
            }
        } else {
            t6.a(drawWithContent, strokeCap, color, min, gap);
        }
        return Unit.INSTANCE;
    }
}
