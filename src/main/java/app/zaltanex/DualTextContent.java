/*
 * Adapts a label and value pair to a two-argument callback, and $i chooses how they are rendered.
 * Cases 0 and 1 hand both strings to a shared composable, LabeledValue or InfoValue, with the
 * stored int as flags. Case 2 and the default build the column inline on the composer that arrives
 * as the first argument, then draw the label and then the value through ob.d. These two inline
 * branches differ only in where the text colors come from.
 */
package app.zaltanex;

import app.nordazo.CellInfoUiKt;
import app.cell.hc_2;
import app.cell.ic_2;
import app.cell.ob;
import g1.l1_2;
import g1.w2;
import kotlin.Unit;

public final class DualTextContent implements vg.f_2 {
    /**
     * Selects the branch of invoke; any value other than 0, 1 or 2 takes the default branch.
     */
    public final int $i;
    public final String $label;
    public final String $value;
    // Changed flags for cases 0 and 1, max lines of the second text otherwise
    public final int $maxLinesOrFlags;

    /**
     * Argument order differs from field order: the int for flags or max lines comes first and the
     * branch index third.
     */
    public DualTextContent(int maxLinesOrFlags, String label, int i, String value) {
        this.$i = i;
        this.$label = label;
        this.$value = value;
        this.$maxLinesOrFlags = maxLinesOrFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$i) {
            case 0: {
                g1.r_2 composer = (g1.r_2) obj;
                // The low bit is forced on before g1.s_2.K, so a stored 4 becomes 5 and a stored 5
                // stays 5; obj2 is ignored in these two branches.
                int flags = g1.s_2.K(this.$maxLinesOrFlags | 1);
                ZaltaNexContentKt.LabeledValue(this.$label, this.$value, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                g1.r_2 composer = (g1.r_2) obj;
                int flags = g1.s_2.K(this.$maxLinesOrFlags | 1);
                CellInfoUiKt.InfoValue(this.$label, this.$value, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                g1.r_2 composer = (g1.r_2) obj;
                int changed = (Integer) obj2;
                // For changed 2 the second argument, (changed & 3) != 2, is false, while for 0, 1
                // or 3 it is true; when composer.S returns false, composer.V runs instead of the
                // whole body.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Column holding the label and the value
                    u1.r_2 modifier = d0.c_2.y(u1.o_2.a, 12);
                    d0.w_2 measurePolicy = d0.v_2.a(d0.i_2.g(6), u1.c_2.m, composer, 6);
                    // The composer's T value is hashed before any of the calls below, and the hash
                    // is passed on through t2.g_2.g.
                    int keyHash = Long.hashCode(composer.T);
                    l1_2 localMap = composer.l();
                    u1.r_2 materialized = u1.a_2.c(composer, modifier);
                    t2.f_2 factory = t2.g_2.b;
                    composer.e0();
                    // This reads the boolean field S, not the S method used above: when it is set
                    // composer.k gets the factory, otherwise composer.o0 runs.
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.o0();
                    }
                    // These setup calls run after the branch above and before either text, so both
                    // texts are emitted between them and composer.p(true).
                    g1.s_2.H(composer, measurePolicy, t2.g_2.f);
                    g1.s_2.H(composer, localMap, t2.g_2.e);
                    g1.s_2.y(composer, keyHash, t2.g_2.g);
                    g1.s_2.D(composer, t2.g_2.h);
                    g1.s_2.H(composer, materialized, t2.g_2.d);
                    w2 styleLocal = ic_2.a;
                    e3.t0_2 labelStyle = ((hc_2) composer.j(styleLocal)).n;
                    // Both texts share this fixed color.
                    long color = b2.r_2.d;
                    ob.d(this.$label, null, color, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 384, 0,
                            131066);
                    e3.t0_2 valueStyle = ((hc_2) composer.j(styleLocal)).l;
                    // Passes the stored int in the slot the field comment calls max lines, where
                    // the label passes 0.
                    ob.d(this.$value, null, color, 0L, null, null, null, 0L, null, 0L, 2, false, this.$maxLinesOrFlags, 0, valueStyle, composer, 384, 384,
                            110586);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
            default: {
                g1.r_2 composer = (g1.r_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Column holding the label and the value
                    u1.r_2 modifier = d0.c_2.y(u1.o_2.a, 12);
                    d0.w_2 measurePolicy = d0.v_2.a(d0.i_2.g(6), u1.c_2.m, composer, 6);
                    int keyHash = Long.hashCode(composer.T);
                    l1_2 localMap = composer.l();
                    u1.r_2 materialized = u1.a_2.c(composer, modifier);
                    t2.f_2 factory = t2.g_2.b;
                    composer.e0();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.o0();
                    }
                    g1.s_2.H(composer, measurePolicy, t2.g_2.f);
                    g1.s_2.H(composer, localMap, t2.g_2.e);
                    g1.s_2.y(composer, keyHash, t2.g_2.g);
                    g1.s_2.D(composer, t2.g_2.h);
                    g1.s_2.H(composer, materialized, t2.g_2.d);
                    w2 styleLocal = ic_2.a;
                    e3.t0_2 labelStyle = ((hc_2) composer.j(styleLocal)).n;
                    // Unlike case 2, colors come from this theme local: the label passes its s
                    // color with 0.9F through b2.r_2.b, and the value uses s as read.
                    w2 colorLocal = c1.l1_2.a;
                    long labelColor = b2.r_2.b(((c1.k1_2) composer.j(colorLocal)).s, 0.9F);
                    ob.d(this.$label, null, labelColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 131066);
                    e3.t0_2 valueStyle = ((hc_2) composer.j(styleLocal)).l;
                    long valueColor = ((c1.k1_2) composer.j(colorLocal)).s;
                    ob.d(this.$value, null, valueColor, 0L, null, null, null, 0L, null, 0L, 2, false, this.$maxLinesOrFlags, 0, valueStyle, composer, 0, 384, 110586);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
