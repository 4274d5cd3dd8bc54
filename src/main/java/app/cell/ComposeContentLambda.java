/*
 * Two-argument composable callback with three constructors, each fixing kind. Kinds 0 and 1 only
 * forward captured values to e4_2.c and m0.a_2.a. Kind 2 emits a column holding a title text and a
 * summary text. color serves all three kinds, while first and second hold different types per kind
 * and are cast back in invoke.
 */
package app.cell;

import app.cell.e4_2;
import app.cell.hc_2;
import app.cell.ic_2;
import app.cell.ob;
import kotlin.Unit;

public final class ComposeContentLambda implements vg.f_2 {
    public final int kind;
    public final long color;
    public final Object first;
    public final Object second;

    public ComposeContentLambda(long color, f1.w0_2 text, vg.f_2 content, int i) {
        kind = 0;
        this.color = color;
        this.first = text;
        this.second = content;
    }

    public ComposeContentLambda(x0.p_2 rowScope, u1.r_2 modifier, long color, int i) {
        kind = 1;
        this.first = rowScope;
        this.second = modifier;
        this.color = color;
    }

    public ComposeContentLambda(String title, long color, String summary) {
        kind = 2;
        this.first = title;
        this.color = color;
        this.second = summary;
    }

    @Override
    public final Object invoke(Object p1, Object obj) {
        switch (kind) {
            case 0:
                f1.w0_2 text = (f1.w0_2) this.first;
                vg.f_2 content = (vg.f_2) this.second;
                g1.r_2 composer = (g1.r_2) p1;
                ((Integer) obj).intValue();
                // Kind 0 passes the constant 49 through K, not a captured value.
                int changedFlags = g1.s_2.K(49);
                e4_2.c(this.color, text, content, composer, changedFlags);
                return Unit.INSTANCE;
            case 1:
                x0.p_2 rowScope = (x0.p_2) this.first;
                u1.r_2 modifier = (u1.r_2) this.second;
                g1.r_2 rowComposer = (g1.r_2) p1;
                ((Integer) obj).intValue();
                // Kind 1 passes the constant 1 through K.
                int rowFlags = g1.s_2.K(1);
                m0.a_2.a(rowScope, modifier, this.color, rowComposer, rowFlags);
                return Unit.INSTANCE;
            default:
                String title = (String) this.first;
                String summary = (String) this.second;
                g1.r_2 itemComposer = (g1.r_2) p1;
                int flags = (Integer) obj;
                // Emits content only when S returns true for the low bit of flags and for whether
                // the low two bits differ from 2, and calls V otherwise. For example, flags 2
                // gives S the arguments 0 and false.
                if (itemComposer.S(flags & 1, (flags & 3) != 2)) {
                    // Starts from u1.o_2.a, applies d0.y1_2.d with 1.0f, then z with 16 and 18.
                    u1.r_2 ui = d0.c_2.z(d0.y1_2.d(u1.o_2.a, 1.0f), 16, 18);
                    u1.h_2 start = u1.c_2.n;
                    // The measure policy is built from d0.i_2.g(6), alignment u1.c_2.n and the
                    // flag value 54.
                    d0.w_2 columnMeasurePolicy = d0.v_2.a(d0.i_2.g(6), start, itemComposer, 54);
                    int keyHash = Long.hashCode(itemComposer.T);
                    g1.l1_2 localMap = itemComposer.l();
                    u1.r_2 materialized = u1.a_2.c(itemComposer, ui);
                    t2.h_2.N.getClass();
                    t2.f_2 nodeFactory = t2.g_2.b;
                    itemComposer.e0();
                    if (itemComposer.S) {
                        itemComposer.k(nodeFactory);
                    } else {
                        itemComposer.o0();
                    }
                    // Each write pairs a value built above with a t2.g_2 key: the measure policy
                    // with f, the local map with e, the key hash with g, then D with h, and the
                    // materialized modifier with d.
                    g1.s_2.H(itemComposer, columnMeasurePolicy, t2.g_2.f);
                    g1.s_2.H(itemComposer, localMap, t2.g_2.e);
                    g1.s_2.y(itemComposer, keyHash, t2.g_2.g);
                    g1.s_2.D(itemComposer, t2.g_2.h);
                    g1.s_2.H(itemComposer, materialized, t2.g_2.d);
                    g1.w2 styleKey = ic_2.a;
                    // Reads the style holder from styleKey twice, using field g for the title and
                    // field l for the summary.
                    e3.t0_2 titleStyle = ((hc_2) itemComposer.j(styleKey)).g;
                    long color = this.color;
                    // Both ob.d calls pass 384, 0 and 131066 unchanged and differ only in text,
                    // color and style.
                    ob.d(title, null, color, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, itemComposer, 384, 0, 131066);
                    e3.t0_2 summaryStyle = ((hc_2) itemComposer.j(styleKey)).l;
                    // The summary color is the title color passed through b2.r_2.b with 0.92.
                    long summaryColor = b2.r_2.b(color, 0.92f);
                    ob.d(summary, null, summaryColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, summaryStyle, itemComposer, 384, 0, 131066);
                    itemComposer.p(true);
                } else {
                    itemComposer.V();
                }
                return Unit.INSTANCE;
        }
    }
}
