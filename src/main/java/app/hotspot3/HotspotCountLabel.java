/*
 * Composable callback with two modes fixed at construction: kind 0 hands the label and count to
 * HotspotScreens.showBandLabel, while kind 1 draws the pair itself as one styled text line.
 */
package app.hotspot3;

import app.cell.hc_2;
import app.cell.ic_2;
import app.cell.ob;

import e3.t0_2;

import kotlin.Unit;

public final class HotspotCountLabel implements vg.f_2 {
    public final int kind;
    public final String label;
    public final int count;

    public HotspotCountLabel(String label, int count) {
        this.kind = 1;
        this.label = label;
        this.count = count;
    }

    /**
     * The three-argument overload gives kind 0, the delegating mode; the two-argument overload
     * gives kind 1.
     */
    public HotspotCountLabel(String label, int count, int unused) {
        this.kind = 0;
        this.label = label;
        this.count = count;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (kind) {
            case 0:
                {
                    g1.r_2 composer = (g1.r_2) arg1;
                    int flags = g1.s_2.K(7);
                    HotspotScreens.showBandLabel(label, this.count, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    g1.r_2 composer = (g1.r_2) arg1;
                    int changed = (Integer) arg2;
                    // Text is drawn only when composer.S returns true. It receives the low bit of
                    // changed and whether the low two bits differ from 2, so changed == 2 leads to
                    // composer.V instead.
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // A full-width colon joins the two parts, so label "Band" with count 3
                        // gives "Band：3".
                        String text = label + "\uff1a" + this.count;
                        t0_2 style = ((hc_2) composer.j(ic_2.a)).l;
                        ob.d(text, d0.c_2.z(u1.o_2.a, 10, 6), 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 1, 0,
                                style, composer, 48, 24576, 114684);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
