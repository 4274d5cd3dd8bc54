/*
 * Builds small composable pieces of the settings and update screens, chosen by variant and shaped
 * by the active flag. Variant 0 shows the mandatory or optional update title, and variant 1 the
 * background preview or no-image caption. Every other variant draws a box that holds a Done or a
 * Tune icon. Each case first checks composer.S on the changed bits and calls V() instead when it
 * returns false. The two icons are built from path data on first use and kept in static fields, so
 * later compositions reuse the same objects.
 */
package app.playback;

import app.text.StringHelpers;

import app.cell.hc_2;
import app.cell.ic_2;
import app.cell.k1_2;
import app.cell.ob;
import app.cell.t3_2;

import com.welrelor.networkhelper.R;

import d0.y1_2;

import g1.l1_2;

import java.util.ArrayList;

import kotlin.Unit;

import u1.Modifier;

import vg.Function2;

/**
 * active picks the text or the icon in every variant; the caller sets variant, and any value other
 * than 0 or 1 reaches the icon case.
 */
public final class SettingsSectionLambda implements Function2 {
    public final boolean active;
    public final int variant;

    public SettingsSectionLambda(boolean active, int variant) {
        this.variant = variant;
        this.active = active;
    }

    @Override
    public final Object invoke(Object savedInstanceState0, Object changedArg) {
        int variant = this.variant;
        u1.o_2 companion = u1.o_2.a;
        boolean active = this.active;
        switch (variant) {
            case 0: {
                g1.r_2 composer = (g1.r_2) savedInstanceState0;
                int changed = (Integer) changedArg;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    int resId2;
                    int titleRes;
                    // Each branch pairs its string resource with its own integer key for
                    // groupedString, and both pass false as the last argument.
                    if (active) {
                        resId2 = -608142147;
                        titleRes = R.string.update_title_mandatory;
                    } else {
                        resId2 = -608140452;
                        titleRes = R.string.update_title_optional;
                    }
                    ob.d(StringHelpers.groupedString(composer, resId2, titleRes, composer, false), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                g1.r_2 composer = (g1.r_2) savedInstanceState0;
                int changed = (Integer) changedArg;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    int resId2;
                    int titleRes;
                    if (active) {
                        resId2 = 1188489091;
                        titleRes = R.string.settings_background_preview;
                    } else {
                        resId2 = 1188602210;
                        titleRes = R.string.settings_background_no_image;
                    }
                    // Unlike case 0, the text gets a modifier from d0.c_2.z with 14 and 8, the k
                    // style read through the composer with ic_2.a, and the flags 48 with a
                    // different mask.
                    ob.d(StringHelpers.groupedString(composer, resId2, titleRes, composer, false), d0.c_2.z(companion, 14, 8), 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, ((hc_2) composer.j(ic_2.a)).k, composer, 48, 0, 131068);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
            default: {
                g1.r_2 composer = (g1.r_2) savedInstanceState0;
                int changed = (Integer) changedArg;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // The box modifier comes from y1_2.l with 40 and the measure policy from
                    // d0.p_2.d with u1.c_2.e; the e0() call below is paired with the p(true) at
                    // the end of this case.
                    Modifier boxModifier = y1_2.l(companion, 40);
                    r2.p0_2 measurePolicy = d0.p_2.d(u1.c_2.e, false);
                    int iconRes3 = Long.hashCode(composer.T);
                    l1_2 localMap = composer.l();
                    Modifier materialized = u1.a_2.c(composer, boxModifier);
                    t2.h_2.N.getClass();
                    t2.f_2 factory = t2.g_2.b;
                    composer.e0();
                    // The S field picks k(factory) or o0(); the H, y and D calls then pass the
                    // measure policy, the local map, the hash of T and the materialized modifier,
                    // in that order.
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.o0();
                    }
                    g1.s_2.H(composer, measurePolicy, t2.g_2.f);
                    g1.s_2.H(composer, localMap, t2.g_2.e);
                    g1.s_2.y(composer, iconRes3, t2.g_2.g);
                    g1.s_2.D(composer, t2.g_2.h);
                    g1.s_2.H(composer, materialized, t2.g_2.d);
                    g2.f_2 icon;
                    if (active) {
                        // Build the icon once and cache it.
                        icon = w9.a_2.a;
                        // w9.a_2.a is a static slot: the first active composition fills it from
                        // the path below, and each later one skips the build and reuses the stored
                        // icon.
                        if (icon == null) {
                            // The builder is named Filled.Done; its path nodes go into a list with
                            // initial capacity 32 and are attached with a fill built from
                            // b2.r_2.b.
                            g2.e_2 builder = new g2.e_2("Filled.Done", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int fillType = g2.h0_2.a;
                            b2.n0_2 fill = new b2.n0_2(b2.r_2.b);
                            ArrayList nodes = new ArrayList(32);
                            nodes.add(new g2.n_2(9.0f, 16.2f));
                            nodes.add(new g2.m_2(4.8f, 12.0f));
                            nodes.add(new g2.u_2(-1.4f, 1.4f));
                            nodes.add(new g2.m_2(9.0f, 19.0f));
                            nodes.add(new g2.m_2(21.0f, 7.0f));
                            nodes.add(new g2.u_2(-1.4f, -1.4f));
                            nodes.add(new g2.m_2(9.0f, 16.2f));
                            nodes.add(g2.j.c);
                            g2.e_2.a(builder, nodes, fill);
                            icon = builder.b();
                            w9.a_2.a = icon;
                        }
                    } else {
                        // The inactive icon uses its own static slot, yn.c_2.c, filled the same
                        // way the first time it is found null.
                        icon = yn.c_2.c;
                        if (icon == null) {
                            // Here the path is assembled through a8.b_2 calls, and its list a is
                            // attached instead of a hand-built node list.
                            g2.e_2 builder = new g2.e_2("Filled.Tune", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int fillType = g2.h0_2.a;
                            b2.n0_2 fill = new b2.n0_2(b2.r_2.b);
                            a8.b_2 path = new a8.b_2(2);
                            path.p(3.0f, 17.0f);
                            path.u(2.0f);
                            path.m(6.0f);
                            path.u(-2.0f);
                            path.n(3.0f, 17.0f);
                            path.i();
                            path.p(3.0f, 5.0f);
                            path.u(2.0f);
                            path.m(10.0f);
                            path.n(13.0f, 5.0f);
                            path.n(3.0f, 5.0f);
                            path.i();
                            path.p(13.0f, 21.0f);
                            path.u(-2.0f);
                            path.m(8.0f);
                            path.u(-2.0f);
                            path.m(-8.0f);
                            path.u(-2.0f);
                            path.m(-2.0f);
                            path.u(6.0f);
                            path.m(2.0f);
                            path.i();
                            path.p(7.0f, 9.0f);
                            path.u(2.0f);
                            path.n(3.0f, 11.0f);
                            path.u(2.0f);
                            path.m(4.0f);
                            path.u(2.0f);
                            path.m(2.0f);
                            path.n(9.0f, 9.0f);
                            path.n(7.0f, 9.0f);
                            path.i();
                            path.p(21.0f, 13.0f);
                            path.u(-2.0f);
                            path.n(11.0f, 11.0f);
                            path.u(2.0f);
                            path.m(10.0f);
                            path.i();
                            path.p(15.0f, 9.0f);
                            path.m(2.0f);
                            path.n(17.0f, 7.0f);
                            path.m(4.0f);
                            path.n(21.0f, 5.0f);
                            path.m(-4.0f);
                            path.n(17.0f, 3.0f);
                            path.m(-2.0f);
                            path.u(6.0f);
                            path.i();
                            g2.e_2.a(builder, path.a, fill);
                            // The chained assignment stores the built icon both in the static slot
                            // and in the local used for drawing.
                            icon = yn.c_2.c = builder.b();
                        }
                    }
                    Modifier iconModifier = y1_2.l(companion, 20);
                    long tint;
                    // The tint comes from the k1_2 value read with c1.l1_2.a: field d when active,
                    // field i otherwise, each read inside its own b0 call that p(false) closes
                    // right away.
                    if (active) {
                        composer.b0(1076796589);
                        tint = ((k1_2) composer.j(c1.l1_2.a)).d;
                        composer.p(false);
                    } else {
                        composer.b0(1076901803);
                        tint = ((k1_2) composer.j(c1.l1_2.a)).i;
                        composer.p(false);
                    }
                    // The icon is drawn with the modifier from y1_2.l with 20 and null as its
                    // second argument; the p(true) after it closes the e0() opened above.
                    t3_2.b(icon, null, iconModifier, tint, composer, 432, 0);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
