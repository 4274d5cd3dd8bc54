/*
 * Keeps a view visually still while insets animate, then slides it into its new place. One
 * callback records the view's screen y before layout, and another measures it afterwards and
 * offsets the view by the difference. The progress callback moves that offset toward 0 by the
 * animation's interpolated fraction, and the end callback clears the translation. Both positions
 * live in startY and currentY, so the first capture must run before the offset step.
 */
package app.sheet;

import android.view.View;

import androidx.datastore.preferences.protobuf.j;

import java.util.Iterator;
import java.util.List;

import anim.AnimationMath;

import app.ui3.MultiKindHolder;

import insets.InsetsAnimation;
import insets.InsetsSnapshot;

public final class InsetsTranslationCallback extends j {

    public final View view;

    /**
     * Screen y recorded before the layout change.
     */
    public int startY;

    /**
     * startY minus the new screen y: the translation that draws the view back at its old spot.
     */
    public int currentY;

    /**
     * Reused buffer for getLocationOnScreen; index 1 holds y.
     */
    public final int[] location = new int[2];

    public InsetsTranslationCallback(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final void n(InsetsAnimation animation) {
        // Clears any leftover offset so the view rests at its laid-out position.
        view.setTranslationY(0.0f);
    }

    @Override
    public final void o(InsetsAnimation animation) {
        view.getLocationOnScreen(location);
        startY = location[1];
    }

    @Override
    public final InsetsSnapshot p(InsetsSnapshot insets, List runningAnimations) {
        // If no running animation matches, the view keeps its current translation.
        Iterator it = runningAnimations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            InsetsAnimation animation = (InsetsAnimation) it.next();
            // only the first animation whose type mask has bit 8 moves the view
            if ((animation.impl.typeMask() & 8) == 0) {
            } else {
                view.setTranslationY(AnimationMath.lerp(currentY, 0, animation.impl.interpolatedFraction()));
                break;
            }
        }
        return insets;
    }

    @Override
    public final MultiKindHolder q(InsetsAnimation animation, MultiKindHolder bounds) {
        View view = this.view;
        view.getLocationOnScreen(location);
        int endY = location[1];
        // Example: startY 1200 and endY 900 give currentY 300, so the view is drawn 300 pixels
        // lower, where it sat before.
        currentY = startY - endY;
        view.setTranslationY(currentY);
        return bounds;
    }
}
