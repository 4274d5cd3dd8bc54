/*
 * Serves as the invoke target for three kinds of content, chosen by an id that each constructor
 * fixes. Id 0 forwards to SignalScreenKt.showLabeledValue, id 2 forwards to WifiTuningScreen.show,
 * and id 1 emits a column of texts from hotspot string resources around an optional QR bitmap. The
 * three Object fields and the float are reused by every kind, so their real types depend on the id
 * and are recovered by casts in invoke. Only the id 1 path reads the int passed with the composer.
 */
package app.quarilor;

import android.graphics.Bitmap;

import com.welrelor.networkhelper.R;
import com.welrelor.networkhelper.viewmodel.wifi.WifiTuningViewModel;
import com.welrelor.networkhelper.viewmodel.wifi.WifiViewModel;

import kotlin.Unit;

import vg.f_2;

import wifi.WifiTuningScreen;

public final class HotspotQrContent implements f_2 {
    /**
     * Set only by the constructors: 0 for the labeled value, 1 for the QR content, 2 for the
     * tuning screen.
     */
    public final int id;
    public final Object $primary;
    /**
     * Holds the modifier for id 0, the possibly null Bitmap for id 1 and the WifiTuningViewModel
     * for id 2.
     */
    public final Object $extra;
    public final float $value;
    /**
     * Holds a second String for ids 0 and 1 and the WifiViewModel for id 2. $primary likewise
     * holds the u5.q_2 controller for id 2.
     */
    public final Object $secondary;

    public HotspotQrContent(String str, Bitmap bitmap, float f, String str2) {
        this.id = 1;
        this.$primary = str;
        this.$extra = bitmap;
        this.$value = f;
        this.$secondary = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g1.r_2 composer;
        // id selects which composable content this lambda renders
        switch (this.id) {
            case 0:
                String str = (String) this.$primary;
                String str2 = (String) this.$secondary;
                u1.r_2 modifier = (u1.r_2) this.$extra;
                g1.r_2 composer2 = (g1.r_2) obj;
                ((Integer) obj2).getClass();
                int K = g1.s_2.K(7);
                SignalScreenKt.showLabeledValue(str, str2, this.$value, modifier, composer2, K);
                return Unit.INSTANCE;
            case 1:
                String str3 = (String) this.$primary;
                Bitmap bitmap = (Bitmap) this.$extra;
                String str4 = (String) this.$secondary;
                g1.r_2 composer3 = (g1.r_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // The low two bits of the int feed this check; for an int of 2, S receives 0 and
                // false. When S returns false, only V() runs and no content is emitted.
                if (!composer3.S(intValue & 1, (intValue & 3) != 2)) {
                    composer3.V();
                } else {
                    u1.h_2 horizontalAlignment = u1.c_2.n;
                    d0.g_2 arrangement = d0.i_2.g(10);
                    u1.o_2 fillModifier = u1.o_2.a;
                    u1.r_2 d = d0.y1_2.d(fillModifier, 1.0f);
                    d0.w_2 columnMeasurePolicy = d0.v_2.a(arrangement, horizontalAlignment, composer3, 54);
                    int hashCode = Long.hashCode(composer3.T);
                    g1.l1_2 compositionContext = composer3.l();
                    u1.r_2 composedModifier = u1.a_2.c(composer3, d);
                    t2.h_2.N.getClass();
                    t2.f_2 factory = t2.g_2.b;
                    // From e0() here to p(true) at the end, the steps run in a fixed order. The S
                    // field picks k(factory) or o0(), then the measure policy, composition
                    // context, hash, t2.g_2.h and composed modifier are each passed with their
                    // t2.g_2 key.
                    composer3.e0();
                    if (composer3.S) {
                        composer3.k(factory);
                    } else {
                        composer3.o0();
                    }
                    g1.s_2.H(composer3, columnMeasurePolicy, t2.g_2.f);
                    g1.s_2.H(composer3, compositionContext, t2.g_2.e);
                    g1.s_2.y(composer3, hashCode, t2.g_2.g);
                    g1.s_2.D(composer3, t2.g_2.h);
                    g1.s_2.H(composer3, composedModifier, t2.g_2.d);
                    // The first text is hotspot_qr_ssid formatted with the primary string, using
                    // the l field of the value read from c1.ic_2.a as its style.
                    c1.ob.d(xg.a_2.L(R.string.hotspot_qr_ssid, new Object[]{str3}, composer3), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, ((c1.hc_2) composer3.j(c1.ic_2.a)).l, composer3, 0, 0, 131070);
                    // Each branch opens with b0 using its own key and closes with p(false), so
                    // both paths leave the calls paired.
                    if (bitmap != null) {
                        composer3.b0(1815649363);
                        // The bitmap is wrapped in b2.e_2 and passed with the description Wi-Fi QR
                        // and a d0.y1_2.l modifier built from $value.
                        x.m_2.d(new b2.e_2(bitmap), "Wi-Fi QR", d0.y1_2.l(fillModifier, this.$value), null, 0.0f, composer3, 432, 248);
                        composer3.p(false);
                        composer = composer3;
                    } else {
                        composer3.b0(1815962990);
                        composer = composer3;
                        c1.ob.d(xg.a_2.K(R.string.hotspot_qr_failed, composer), null, ((c1.k1_2) composer3.j(c1.l1_2.a)).w, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                        composer.p(false);
                    }
                    // The format arguments go in as secondary then primary, the reverse of their
                    // order in the first text.
                    c1.ob.d(xg.a_2.L(R.string.hotspot_qr_format, new Object[]{str4, str3}, composer), null, ((c1.k1_2) composer.j(c1.l1_2.a)).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, ((c1.hc_2) composer.j(c1.ic_2.a)).l, composer, 0, 0, 131066);
                    composer.p(true);
                }
                return Unit.INSTANCE;
            // Reached only for id 2, which only the third constructor sets.
            default:
                u5.q_2 controller = (u5.q_2) this.$primary;
                WifiViewModel wifiViewModel = (WifiViewModel) this.$secondary;
                WifiTuningViewModel wifiTuningViewModel = (WifiTuningViewModel) this.$extra;
                g1.r_2 composer4 = (g1.r_2) obj;
                ((Integer) obj2).getClass();
                int K2 = g1.s_2.K(49);
                WifiTuningScreen.show(controller, this.$value, wifiViewModel, wifiTuningViewModel, composer4, K2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds the id 0 form. Here $extra is the modifier that showLabeledValue receives.
     */
    public HotspotQrContent(String str, String str2, float f, u1.r_2 modifier, int i) {
        this.id = 0;
        this.$primary = str;
        this.$secondary = str2;
        this.$value = f;
        this.$extra = modifier;
    }

    public HotspotQrContent(u5.q_2 controller, float f, WifiViewModel wifiViewModel, WifiTuningViewModel wifiTuningViewModel, int i) {
        this.id = 2;
        this.$primary = controller;
        this.$value = f;
        this.$secondary = wifiViewModel;
        this.$extra = wifiTuningViewModel;
    }
}
