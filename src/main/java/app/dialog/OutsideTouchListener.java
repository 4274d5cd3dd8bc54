/*
 * Decides for each touch whether it lands on the dialog content or in the transparent inset
 * margin, and forwards only margin touches to the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Passes touches that land outside the inset dialog content on to the dialog,
 * turning a release into an outside touch.
 */
public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int insetLeft;
    /**
     * Only the left and top insets are kept; they shift the content view's bounds into decor-view
     * coordinates.
     */
    public final int insetTop;

    public OutsideTouchListener(Dialog dialog, Rect insets) {
        this.dialog = dialog;
        this.insetLeft = insets.left;
        this.insetTop = insets.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View content = view.findViewById(android.R.id.content);
        float left = content.getLeft() + this.insetLeft;
        // Content left 0, width 300 and inset left 24 give a hit range of 24 to 324 on x.
        float right = content.getWidth() + left;
        float top = content.getTop() + this.insetTop;
        float bottom = content.getHeight() + top;
        RectF rectF = new RectF(left, top, right, bottom);
        if (rectF.contains(event.getX(), event.getY())) {
            // Returning false lets touches on the content reach it normally.
            return false;
        }
        // A copy is changed so the caller's event is left as it arrived.
        MotionEvent copy = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            copy.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        view.performClick();
        return dialog.onTouchEvent(copy);
    }
}
