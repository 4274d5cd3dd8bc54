/*
 * Reads elevation overlay settings from the context once, at construction, and keeps them in final
 * fields. A boolean flag is read through a.a_2.A. Three colors are each resolved the same way from
 * a TypedValue returned by a.a_2.z. The display density is read from the resources. Later changes
 * to the theme are not reflected in an existing instance.
 */
package elevation;

import android.content.Context;
import android.util.TypedValue;

import com.welrelor.networkhelper.R;

public final class ElevationOverlayConfig {

    public final boolean elevationOverlayEnabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;
    /**
     * Math.round returns the long 5, and the cast stores the int 5.
     */
    public static final int ROUNDED_VALUE = (int) Math.round(5.1000000000000005d);

    public ElevationOverlayConfig(Context context) {
        this.elevationOverlayEnabled = a.a_2.A(context, R.attr.elevationOverlayEnabled, false);

        final Integer num;
        TypedValue typedValueZ = a.a_2.z(context, R.attr.elevationOverlayColor);
        Integer numValueOf = null;

        // A resource reference is resolved to its color, otherwise the raw value is used
        if (typedValueZ != null) {
            int i2 = typedValueZ.resourceId;
            numValueOf = Integer.valueOf(i2 != 0 ? context.getColor(i2) : typedValueZ.data);
        }

        // When a.a_2.z returns null the color falls back to 0, which as an ARGB int is fully
        // transparent black.
        if (numValueOf != null) {
            num = numValueOf;

        } else {
            num = 0;
        }

        this.overlayColor = num;

        final Integer num2;

        // The accent color goes through the same null check and the same fallback to 0.
        TypedValue typedValueZ2 = a.a_2.z(context, R.attr.elevationOverlayAccentColor);
        Integer numValueOf2 = null;

        if (typedValueZ2 != null) {
            int i3 = typedValueZ2.resourceId;
            numValueOf2 = Integer.valueOf(i3 != 0 ? context.getColor(i3) : typedValueZ2.data);
        }

        if (numValueOf2 != null) {
            num2 = numValueOf2;

        } else {
            num2 = 0;
        }

        this.accentColor = num2;

        final Integer num3;

        // context.getColor throws Resources.NotFoundException if the resolved resource id does not
        // exist.
        TypedValue typedValueZ3 = a.a_2.z(context, R.attr.colorSurface);
        Integer numValueOf3 = null;

        if (typedValueZ3 != null) {
            int i4 = typedValueZ3.resourceId;

            numValueOf3 = Integer.valueOf(i4 != 0 ? context.getColor(i4) : typedValueZ3.data);
        }

        if (numValueOf3 != null) {
            num3 = numValueOf3;

        } else {
            num3 = 0;
        }

        this.surfaceColor = num3;

        // density is the dp-to-pixel scale; for example, 2.0 means one dp spans two pixels.
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
