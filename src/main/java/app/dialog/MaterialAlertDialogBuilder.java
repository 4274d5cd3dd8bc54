/*
 * Builds alert dialogs whose window background is a shape drawn inside transparent margins. The
 * constructor resolves the themed context, reads four inset dimensions and a background colour
 * from the dialog style, applies the theme's dialog corner radius when present, and keeps the
 * shape and insets in final fields. a() then installs both on each created dialog's window and
 * hooks an OutsideTouchListener to the decor view, so touches in the margins still act as outside
 * touches. The setter overrides return this, so chained calls keep this builder type.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import bc.j;

import com.welrelor.networkhelper.R;

import i.i_2;

import m.d_2;

import ub.m_2;

public final class MaterialAlertDialogBuilder extends i_2 {
    public final j backgroundShape;
    /**
     * Left and right are already resolved for layout direction; a() uses all four sides for the
     * background inset and hands the rect to the touch listener.
     */
    public final Rect insets;

    public MaterialAlertDialogBuilder(Context context) {
        // Both helpers read materialAlertDialogTheme from the caller's original context, so the
        // super constructor gets the same theme id that themedContext wraps around the overlay.
        super(themedContext(context), themeResId(context));

        Context themedContext = a_4.a;
        Resources.Theme theme = themedContext.getTheme();
        int mtrlDialogTheme = R.style.MaterialAlertDialog_MaterialComponents;
        m_2.a(themedContext, null, R.attr.alertDialogStyle, mtrlDialogTheme);
        int[] iArr = cb.a_2.n;
        m_2.b(themedContext, null, iArr, R.attr.alertDialogStyle, mtrlDialogTheme, new int[0]);
        
        // Attributes are read at fixed indices: 2 start, 3 top, 1 end, 0 bottom, each falling back
        // to its mtrl_alert_dialog_background_inset dimension when the style leaves it unset.
        TypedArray obtainStyledAttributes = themedContext.obtainStyledAttributes(null, iArr, R.attr.alertDialogStyle, mtrlDialogTheme);
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(2,
                themedContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int dimensionPixelSize2 = obtainStyledAttributes.getDimensionPixelSize(3,
                themedContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int dimensionPixelSize3 = obtainStyledAttributes.getDimensionPixelSize(1,
                themedContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int dimensionPixelSize4 = obtainStyledAttributes.getDimensionPixelSize(0,
                themedContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        obtainStyledAttributes.recycle();

        // Layout direction 1 is right-to-left, where start maps to right; start 24 px and end 16
        // px give left 16 and right 24 in RTL, and left 24 and right 16 otherwise.
        int i = themedContext.getResources().getConfiguration().getLayoutDirection() == 1 ? dimensionPixelSize3 : dimensionPixelSize;
        Rect rect = new Rect(i, dimensionPixelSize2, themedContext.getResources().getConfiguration().getLayoutDirection() == 1 ? dimensionPixelSize : dimensionPixelSize3, dimensionPixelSize4);
        this.insets = rect;
        TypedValue surfaceValue = a.a_2.B(R.attr.colorSurface, themedContext, MaterialAlertDialogBuilder.class.getCanonicalName());
        int i2 = surfaceValue.resourceId;
        int i3 = surfaceValue.data;
        // A resource id wins over inline data: a colorSurface pointing at a colour resource is
        // looked up through getColor, while a raw colour value is used directly.
        int color = i2 != 0 ? themedContext.getColor(i2) : i3;
        TypedArray obtainStyledAttributes2 = themedContext.obtainStyledAttributes(null, iArr, R.attr.alertDialogStyle, mtrlDialogTheme);
        // Index 4 of the dialog style overrides the surface colour when set.
        int color2 = obtainStyledAttributes2.getColor(4, color);
        obtainStyledAttributes2.recycle();

        j shape = new j(themedContext, null, R.attr.alertDialogStyle, mtrlDialogTheme);
        shape.k(themedContext);
        shape.n(ColorStateList.valueOf(color2));
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
        // getDimension converts with the display metrics, so the radius is in pixels; a negative
        // result leaves the shape's corners unchanged.
        float dimension = typedValue.getDimension(a_4.a.getResources().getDisplayMetrics());
        // a dimension-typed corner radius from the theme rounds all four corners
        if (typedValue.type == 5 && dimension >= 0.0f) {
            bc.m_2 builder = shape.b.a.g();
            builder.e = new bc.a_2(dimension);
            builder.f = new bc.a_2(dimension);
            builder.g = new bc.a_2(dimension);
            builder.h = new bc.a_2(dimension);
            shape.setShapeAppearanceModel(builder.a());
        }
        this.backgroundShape = shape;
    }

    private static Context themedContext(Context context) {
        // The overlay context is wrapped with d_2 only when the attribute resolves to a non-zero
        // value; otherwise it is returned as is.
        TypedValue themeValue = a.a_2.z(context, R.attr.materialAlertDialogTheme);
        int i = themeValue == null ? 0 : themeValue.data;
        Context overlayContext = gc.a_2.b(context, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents, new int[0]);
        return i != 0 ? new d_2(overlayContext, i) : overlayContext;
    }

    private static int themeResId(Context context) {
        TypedValue themeValue = a.a_2.z(context, R.attr.materialAlertDialogTheme);
        // Returns 0 when the attribute is absent, matching the case where themedContext skips the
        // wrapper.
        return themeValue == null ? 0 : themeValue.data;
    }

    @Override
    public final i.j a() {
        // The superclass creates the dialog first; its window and decor view must exist before the
        // background and listener can be set.
        i.j alertDialog = super.a();
        Window window = alertDialog.getWindow();
        View decorView = window.getDecorView();
        j shape = this.backgroundShape;
        if (shape != null) {
            shape.m(decorView.getElevation());
        }
        // The InsetDrawable leaves the inset margins transparent around the shape, which is why
        // touches there need the listener below.
        window.setBackgroundDrawable(new InsetDrawable(shape, this.insets.left, this.insets.top, this.insets.right, this.insets.bottom));
        decorView.setOnTouchListener(new OutsideTouchListener(alertDialog, this.insets));
        return alertDialog;
    }

    @Override
    public final i_2 b() {
        // Only sets a_4.m to false and returns this, without calling the superclass.
        a_4.m = false;
        return this;
    }

    @Override
    public final i_2 c(CharSequence text) {
        // Writes the text straight into a_4.f instead of delegating to super; j does the same with
        // a_4.d.
        a_4.f = text;
        return this;
    }

    @Override
    public final i_2 d(CharSequence text, DialogInterface.OnClickListener listener) {
        // The delegating overrides drop the superclass result and return this, so a chain keeps
        // this builder's type.
        super.d(text, listener);
        return this;
    }

    @Override
    public final i_2 f(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        super.f(charSequence, onClickListener);
        return this;
    }

    @Override
    public final i_2 g(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        super.g(charSequence, onClickListener);
        return this;
    }

    @Override
    public final i_2 i(CharSequence[] charSequenceArr, int i, DialogInterface.OnClickListener onClickListener) {
        super.i(charSequenceArr, i, onClickListener);
        return this;
    }

    @Override
    public final i_2 j(CharSequence text) {
        a_4.d = text;
        return this;
    }

    @Override
    public final i_2 l(View view) {
        super.l(view);
        return this;
    }
}
