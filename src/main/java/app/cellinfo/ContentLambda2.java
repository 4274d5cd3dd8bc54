/*
 * Adapts one stored content function to a two-argument callback whose first argument is a g1.r_2
 * and second a boxed Integer, using kind to choose what receives the content. Most kinds hand the
 * content, the g1.r_2 and a value from g1.s_2.K to one call: CellInfoScreenKt.ContentFrame,
 * c1.k.b, o8.a, h0.m_2.c, HotspotScreensKt.PermissionGate or SettingsScreenKt.SettingsCard. Kinds
 * 4 and 8 instead test the Integer's low bits through the g1.r_2, then either run the content
 * themselves or call V. Every branch returns Unit.INSTANCE.
 */
package app.cellinfo;

import app.hotspot2.HotspotScreensKt;
import app.settings.SettingsScreenKt;

import app.cell.o8;

import d0.p0_2;
import d0.v_2;
import d0.w_2;
import d0.x_2;
import d0.y1_2;

import g1.l1_2;

import kotlin.Unit;

public final class ContentLambda2 implements vg.f_2 {
    public final o1.f_2 content;
    /**
     * Chosen at construction and read on every invoke: 0 and 1 take the same path, as do 6 and 7,
     * and 9 or any other unlisted value, negative ones too, reaches SettingsCard.
     */
    public final int kind;

    /**
     * Sets kind to 2 whatever int it is given, so this instance always forwards to c1.k.b.
     */
    public ContentLambda2(o1.f_2 content, int i) {
        this.kind = 2;
        float value = c1.k.a;
        float value2 = c1.k.a;
        this.content = content;
    }

    /**
     * The byte only tells this overload apart from the (content, int, int) one; here kind comes
     * from the second argument, while in the next constructor it comes from the third.
     */
    public ContentLambda2(o1.f_2 content, int kind, byte marker) {
        this.kind = kind;
        this.content = content;
    }

    public ContentLambda2(o1.f_2 content, int i, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                g1.r_2 composer = (g1.r_2) p1;
                ((Integer) p2).getClass();
                CellInfoScreenKt.ContentFrame(content, composer, g1.s_2.K(7));
                return Unit.INSTANCE;
            }
            case 1: {
                g1.r_2 composer = (g1.r_2) p1;
                ((Integer) p2).getClass();
                CellInfoScreenKt.ContentFrame(content, composer, g1.s_2.K(7));
                return Unit.INSTANCE;
            }
            case 2: {
                float value = c1.k.a;
                float value2 = c1.k.a;
                g1.r_2 composer = (g1.r_2) p1;
                ((Integer) p2).getClass();
                c1.k.b(content, composer, g1.s_2.K(439));
                return Unit.INSTANCE;
            }
            case 3: {
                g1.r_2 composer = (g1.r_2) p1;
                ((Integer) p2).getClass();
                o8.a(content, composer, g1.s_2.K(55));
                return Unit.INSTANCE;
            }
            case 4: {
                g1.r_2 p1Unboxed = (g1.r_2) p1;
                int p2Unboxed = (Integer) p2;
                // For p2 = 3 the arguments are 1 and true; for p2 = 2 they are 0 and false. Only
                // when S returns true does the content run.
                if (p1Unboxed.S(p2Unboxed & 1, (p2Unboxed & 3) != 2)) {
                    // The content is called with p0_2.a first, the same g1.r_2 and the fixed value
                    // 6.
                    content.invoke(p0_2.a, p1Unboxed, Integer.valueOf(6));
                } else {
                    p1Unboxed.V();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                g1.r_2 composer = (g1.r_2) p1;
                ((Integer) p2).getClass();
                h0.m_2.c(content, composer, g1.s_2.K(7));
                return Unit.INSTANCE;
            }
            case 6: {
                g1.r_2 composer = (g1.r_2) p1;
                ((Integer) p2).getClass();
                HotspotScreensKt.PermissionGate(content, composer, g1.s_2.K(7));
                return Unit.INSTANCE;
            }
            case 7: {
                g1.r_2 composer = (g1.r_2) p1;
                ((Integer) p2).getClass();
                HotspotScreensKt.PermissionGate(content, composer, g1.s_2.K(7));
                return Unit.INSTANCE;
            }
            case 8: {
                g1.r_2 p1Unboxed = (g1.r_2) p1;
                int p2Unboxed = (Integer) p2;
                // Same bit test as kind 4; the false path likewise only calls V.
                if (p1Unboxed.S(p2Unboxed & 1, (p2Unboxed & 3) != 2)) {
                    // Inlined column layout: emit the node, apply its policy, locals, key and modifier, then the content.
                    u1.r_2 modifierFinal = d0.c_2.z(y1_2.d(u1.o_2.a, 1.0F), 10, 8);
                    w_2 measurePolicy = v_2.a(d0.i_2.c, u1.c_2.m, p1Unboxed, 0);
                    // The hash of the long field T is passed to g1.s_2.y further down, together
                    // with t2.g_2.g.
                    int compositeKeyHash = Long.hashCode(p1Unboxed.T);
                    l1_2 compositionLocals = p1Unboxed.l();
                    u1.r_2 modifier = u1.a_2.c(p1Unboxed, modifierFinal);
                    // getClass here only dereferences t2.h_2.N, so a null there throws before the
                    // factory is read.
                    t2.h_2.N.getClass();
                    t2.f_2 factory = t2.g_2.b;
                    p1Unboxed.e0();
                    // The boolean field S decides between k with the factory and o0; both paths
                    // fall through to the same H, y and D calls.
                    if (p1Unboxed.S) {
                        p1Unboxed.k(factory);
                    } else {
                        p1Unboxed.o0();
                    }
                    g1.s_2.H(p1Unboxed, measurePolicy, t2.g_2.f);
                    g1.s_2.H(p1Unboxed, compositionLocals, t2.g_2.e);
                    g1.s_2.y(p1Unboxed, compositeKeyHash, t2.g_2.g);
                    g1.s_2.D(p1Unboxed, t2.g_2.h);
                    g1.s_2.H(p1Unboxed, modifier, t2.g_2.d);
                    content.invoke(x_2.a, p1Unboxed, Integer.valueOf(6));
                    // p(true) comes only after the content has run, so the content call stays
                    // between e0 and this call.
                    p1Unboxed.p(true);
                } else {
                    p1Unboxed.V();
                }
                return Unit.INSTANCE;
            }
            default: {
                g1.r_2 composer = (g1.r_2) p1;
                ((Integer) p2).getClass();
                SettingsScreenKt.SettingsCard(content, composer, g1.s_2.K(7));
                return Unit.INSTANCE;
            }
        }
    }
}
