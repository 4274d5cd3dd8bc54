/*
 * Captures seventeen editor arguments at construction and replays them into GeoMath.belveTroEditor
 * whenever invoke is called with a composer and an integer. Both switch branches make the
 * identical call, so the variant value does not change behaviour, and the trailing int constructor
 * argument is not stored. The incoming integer is unboxed but not used; the flags passed on always
 * come from g1.s_2.K(1).
 */
package app.nordazo;

import kotlin.Unit;

import vg.k;

/** Restart lambda that re-invokes the cell parameter editor composable with its captured arguments. */
public final class BelveTroSubmitAction implements vg.f_2 {
    /**
     * Only 0 takes the first branch; any other value falls to default, which behaves the same.
     */
    public final int variant;
    public final boolean firstFlag;
    public final String label;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final String firstLabel;
    public final String secondLabel;
    public final String thirdLabel;
    /**
     * May be null; it is passed through unchanged, like the other boxed fields.
     */
    public final Long cellId;
    public final String firstValue;
    public final String secondValue;
    public final Integer azimuth;
    public final Double antennaHeight;
    public final Double longitude;
    public final Double latitude;
    public final vg.a_2 closeAction;
    public final k onSubmit;
    public final vg.d_2 callback;

    /**
     * The order differs from the field order at the end: closeAction, kVar and callback come
     * before the unused int and the variant.
     */
    public BelveTroSubmitAction(boolean z, String str, boolean z2, boolean z3, String str2, String str3, String str4, Long l, String str5, String str6, Integer num, Double d, Double d2, Double d3, vg.a_2 closeAction, k kVar, vg.d_2 callback, int i, int variant) {
        this.variant = variant;
        this.firstFlag = z;
        this.label = str;
        this.secondFlag = z2;
        this.thirdFlag = z3;
        this.firstLabel = str2;
        this.secondLabel = str3;
        this.thirdLabel = str4;
        this.cellId = l;
        this.firstValue = str5;
        this.secondValue = str6;
        this.azimuth = num;
        this.antennaHeight = d;
        this.longitude = d2;
        this.latitude = d3;
        this.closeAction = closeAction;
        this.onSubmit = kVar;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                {
                    // The cast throws ClassCastException if the first invoke argument is not a
                    // g1.r_2; a null second argument would throw NullPointerException when
                    // unboxed.
                    g1.r_2 composer = (g1.r_2) obj;
                    ((Integer) obj2).intValue();
                    int changed = g1.s_2.K(1);
                    // Argument order must match the belveTroEditor signature exactly, since many
                    // neighbouring parameters share a type.
                    GeoMath.belveTroEditor(this.firstFlag, this.label, this.secondFlag, this.thirdFlag, this.firstLabel, this.secondLabel, this.thirdLabel, this.cellId, this.firstValue, this.secondValue, this.azimuth, this.antennaHeight, this.longitude, this.latitude, this.closeAction, this.onSubmit, this.callback, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    g1.r_2 composer2 = (g1.r_2) obj;
                    ((Integer) obj2).intValue();
                    int changed2 = g1.s_2.K(1);
                    GeoMath.belveTroEditor(this.firstFlag, this.label, this.secondFlag, this.thirdFlag, this.firstLabel, this.secondLabel, this.thirdLabel, this.cellId, this.firstValue, this.secondValue, this.azimuth, this.antennaHeight, this.longitude, this.latitude, this.closeAction, this.onSubmit, this.callback, composer2, changed2);
                    return Unit.INSTANCE;
                }
        }
    }
}
