/*
 * A ViewGroup that never takes up space: it measures as 0 by 0, ignores requestLayout and lays out
 * nothing. It starts with one ChildView, held in both children and views, with index set to 1 and
 * maxChildren set to 5. Children are not clipped, so they can draw outside the zero-size bounds.
 * The hide_in_inspector_tag tag is set to TRUE.
 */
package ripple;

import android.content.Context;
import android.view.ViewGroup;

import com.amap.api.col._3l.z5_2;
import com.welrelor.networkhelper.R;

import java.util.ArrayList;

public final class HiddenChildLayout extends ViewGroup {
    public final ArrayList children;
    public int index;
    public final int maxChildren;
    public final z5_2 limiter;
    public final ArrayList views;

    public HiddenChildLayout(Context context) {
        super(context);
        this.maxChildren = 5;
        this.children = new ArrayList();
        this.views = new ArrayList();
        this.limiter = new z5_2(2);
        setClipChildren(false);
        ChildView view = new ChildView(context);
        addView(view);
        this.children.add(view);
        this.views.add(view);
        this.index = 1;
        setTag(R.id.hide_in_inspector_tag, Boolean.TRUE);
    }

    @Override // android.view.View
    public final void requestLayout() {
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
