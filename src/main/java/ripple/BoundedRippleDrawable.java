/*
 * A RippleDrawable whose mask is a ColorDrawable only when bounded, so an unbounded ripple has no
 * mask.
 */
package ripple;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;

import colors.TintColor;

public final class BoundedRippleDrawable extends RippleDrawable {
    public final boolean bounded;
    public Integer overrideColor;
    public boolean projected;
    public TintColor sharedState;

    public BoundedRippleDrawable(boolean bounded) {
        super(ColorStateList.valueOf(-16777216), null, bounded ? new ColorDrawable(-1) : null);
        this.bounded = bounded;
    }

    @Override
    public final Rect getDirtyBounds() {
        // For an unbounded ripple, isProjected reports true only while the base class works out
        // the dirty bounds. The flag is reset right after, so isProjected returns false at every
        // other time.
        if (!this.bounded) {
            this.projected = true;
        }
        Rect bounds = super.getDirtyBounds();
        this.projected = false;
        return bounds;
    }

    @Override
    public final boolean isProjected() {
        return this.projected;
    }
}
