/*
 * Runnable that holds one UI change to run later. Kind 0 hands a view and a target state to a
 * bottom sheet behavior; kind 1 sets a typeface and style on a text view. The view, value and
 * target fields are shared by both kinds, and run casts target back to the type its kind expects.
 */
package app.sheet;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DeferredUiAction implements Runnable {
    // 0: move a bottom sheet to a state, 1: apply a typeface to a text view
    public final int kind;
    public final int value;
    public final View view;
    public final Object target;

    public DeferredUiAction(BottomSheetBehavior bottomSheetBehavior, View view, int state) {
        kind = 0;
        target = bottomSheetBehavior;
        this.view = view;
        value = state;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior)target;
                bottomSheetBehavior.F(view, value, false);
                return;
            // Any kind other than 0 treats view as a TextView and target as a Typeface, with value
            // as the style.
            default:
                ((TextView)view).setTypeface((Typeface)target, value);

        }
    }

    public DeferredUiAction(TextView textView, Typeface typeface, int style) {
        kind = 1;
        view = textView;
        target = typeface;
        value = style;
    }
}
