/*
 * Wraps one string in a two-argument callback that renders it as text, in a form chosen by $i.
 * Some branches forward the string to a shared composable (BandLabel, showNoticeCard or
 * SubtitleText) with a fixed flags value and ignore the second argument. The rest test that
 * argument and then draw the string directly through ob.d, each with its own modifier, style and
 * color. No branch changes the object's fields.
 */
package app.zaltanex;

import app.nordazo.CellInfoUiKt;
import app.settings.SettingsScreenKt;
import app.cell.hc_2;
import app.cell.ic_2;
import app.cell.l1_2;
import app.cell.ob;
import kotlin.Unit;

public final class TextContent implements vg.f_2 {
    public final int $i;
    /**
     * The only text this object renders; every branch passes it as the first argument.
     */
    public final String $paragraph;

    public TextContent(String str, int i) {
        this.$i = i;
        this.$paragraph = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$i) {
            case 0: {
                g1.r_2 composer = (g1.r_2) obj;
                int changed = (Integer) obj2;
                // For changed 2 the condition (changed & 3) != 2 fails; otherwise the text is
                // drawn with every other argument left at its zero or null default. Case 1 is
                // identical.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    ob.d(this.$paragraph, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                g1.r_2 composer = (g1.r_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    ob.d(this.$paragraph, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                g1.r_2 composer = (g1.r_2) obj;
                // Flags here are fixed at g1.s_2.K(1) instead of coming from obj2; case 3 does the
                // same and case 5 uses 49.
                int flags = g1.s_2.K(1);
                BandTables.BandLabel(this.$paragraph, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                g1.r_2 composer = (g1.r_2) obj;
                int flags = g1.s_2.K(1);
                CellInfoUiKt.showNoticeCard(this.$paragraph, composer, flags);
                return Unit.INSTANCE;
            }
            case 4: {
                g1.r_2 composer = (g1.r_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    u1.r_2 modifier = d0.c_2.z(u1.o_2.a, 10, 4);
                    e3.t0_2 style = ((hc_2) composer.j(ic_2.a)).m;
                    i3.l_2 fontWeight = i3.l_2.e;
                    // A fixed color literal rather than a theme color, combined with a fixed font
                    // weight and the style's m field.
                    long color = b2.z_2.d(4282682111L);
                    // Passes 2 and 1 in the slots where DualTextContent passes 2 and its max-lines
                    // value.
                    ob.d(this.$paragraph, modifier, color, 0L, null, fontWeight, null, 0L, null, 0L, 2, false, 1, 0, style, composer, 1573296, 24960, 110520);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                g1.r_2 composer = (g1.r_2) obj;
                int flags = g1.s_2.K(49);
                SettingsScreenKt.SubtitleText(this.$paragraph, composer, flags);
                return Unit.INSTANCE;
            }
            case 6: {
                g1.r_2 composer = (g1.r_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    e3.t0_2 style = ((hc_2) composer.j(ic_2.a)).l;
                    u1.r_2 modifier = d0.c_2.z(u1.o_2.a, 10, 6);
                    ob.d(this.$paragraph, modifier, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 1, 0, style, composer, 48, 24576, 114684);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
            default: {
                g1.r_2 composer = (g1.r_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    u1.r_2 modifier = d0.c_2.z(u1.o_2.a, 8, 4);
                    e3.t0_2 style = ((hc_2) composer.j(ic_2.a)).n;
                    // The default branch reads its color from the q field of this theme local and
                    // uses the style's n field.
                    long color = ((c1.k1_2) composer.j(l1_2.a)).q;
                    ob.d(this.$paragraph, modifier, color, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 131064);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The middle int is ignored, so this builds the same object as the two-argument constructor.
     */
    public TextContent(String str, int unused, int i) {
        this.$i = i;
        this.$paragraph = str;
    }
}
