/*
 * Static helpers that keep no mutable state. The one shared object, falseValue, is reused by
 * ToggleListener whenever it resets its state.
 */
package app.ui2;

import android.text.TextPaint;

import b2.k0_2;
import b2.q_2;

import e3.c0_2;
import e3.e0_2;
import e3.o_2;
import e3.t0_2;
import e3.v_2;
import e3.x_2;

import java.util.ArrayList;

import p3.l_2;

public abstract class TextLayoutUtils {

    public static final BooleanValue falseValue = new BooleanValue(false);

    /**
     * Returns false only when style.c, its b and the o_2 built from b.b all exist and that o_2's a
     * equals 1; a null at any step gives true.
     */
    public static final boolean isNotSuperscript(final t0_2 style) {
        e0_2 spanStyle;
        c0_2 backBaselineShiftOffset;
        o_2 shift;
        spanStyle = style.c;
        if (spanStyle != null) {
            backBaselineShiftOffset = spanStyle.b;
        } else {
            backBaselineShiftOffset = null;
        }
        if (backBaselineShiftOffset != null) {
            int offset = backBaselineShiftOffset.b;
            shift = new o_2(offset);
        } else {
            shift = null;
        }
        return !(shift != null && shift.a == 1);
    }

    /**
     * Walks layout.h in list order. For each item, g runs with all the drawing arguments before
     * canvas.q(0f, item b()), so each item's q call follows its own g and comes before the next
     * item's g.
     */
    public static final void drawLines(final v_2 layout, final q_2 canvas, final b2.o_2 paint, final float alpha, final k0_2 color, final l_2 lineContext, final d2.e_2 drawStyle) {
        ArrayList lines;
        lines = layout.h;
        int size = lines.size();
        for (int i = 0; i < size; ++i) {
            x_2 x;
            x = (x_2) lines.get(i);
            x.a.g(canvas, paint, alpha, color, lineContext, drawStyle);
            canvas.q(0f, x.a.b());
        }
    }

    /**
     * A NaN alpha leaves the paint untouched. Other values are clamped to 0..1 and scaled to
     * 0..255 with rounding, so 0.5 gives 128, 1.4 gives 255 and -0.2 gives 0.
     */
    public static final void setSafeAlpha(final TextPaint textPaint, final float alpha) {

        int textPaintAlpha;
        float clamped;

        if (!Float.isNaN(alpha)) {
            if (alpha < 0f) {
                clamped = 0f;
            } else {
                clamped = alpha;
            }
            textPaintAlpha = Math.round((clamped > 1f ? 1f : clamped) * 255);
            textPaint.setAlpha(textPaintAlpha);
        }
    }
}
