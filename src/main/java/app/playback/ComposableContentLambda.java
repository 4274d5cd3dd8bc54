/*
 * Holds composable content as Function2 objects that take a composer and an integer of changed
 * flags; invoke dispatches on the variant set by whichever constructor was used. The fields
 * primary, secondary, extra and flag hold different types per variant, so each case casts them
 * back to the types its constructor stored. Variants 2, 3 and 4 forward straight to CellInfoList,
 * GuideCard and BandChart, while variants 0 and 1 build their button content inline.
 */
package app.playback;

import app.buttons.ButtonLabelLambda;
import app.nordazo.CellInfoUiKt;
import app.environment.EnvironmentGuideKt;
import app.ui.ping.ChartUtils;
import app.ui.ping.WifiBand;

import app.cell.n5_2;

import d0.t1_2;
import d0.u1_2;

import g1.MutableState;
import g1.State;
import g1.l1_2;

import java.util.List;

import kotlin.Unit;

import u1.Modifier;

import vg.Function0;
import vg.Function1;
import vg.Function2;

// Each constructor captures different values; the variant selects the content to compose.
public final class ComposableContentLambda implements Function2 {
    /**
     * Each constructor hard-codes its own value from 0 to 4, so the cases in invoke must stay in
     * step with the constructors.
     */
    public final int variant;
    public final Object primary;
    public final boolean flag;
    public final Object extra;
    public final Object secondary;

    /**
     * The leading int is not stored; primaryText goes to primary, secondaryText to extra and
     * action to secondary, which is the layout case 3 reads back.
     */
    public ComposableContentLambda(int ignored, String primaryText, String secondaryText, Function0 action, boolean flag) {
        this.variant = 3;
        this.primary = primaryText;
        this.flag = flag;
        this.extra = secondaryText;
        this.secondary = action;
    }

    public ComposableContentLambda(List items, Function0 action, String text, boolean flag, int ignored) {
        this.variant = 2;
        this.primary = items;
        this.secondary = action;
        this.extra = text;
        this.flag = flag;
    }

    /**
     * The only constructor that puts the list in secondary and the band in primary, matching what
     * the default case reads.
     */
    public ComposableContentLambda(List items, WifiBand band, boolean flag, Modifier modifier, int ignored) {
        this.variant = 4;
        this.secondary = items;
        this.primary = band;
        this.flag = flag;
        this.extra = modifier;
    }

    public ComposableContentLambda(boolean flag, MutableState state, Function1 onSelect, Long value) {
        this.variant = 1;
        this.flag = flag;
        this.extra = state;
        this.secondary = onSelect;
        this.primary = value;
    }

    public ComposableContentLambda(boolean flag, Function0 firstAction, Function0 secondAction, MutableState inProgress) {
        this.variant = 0;
        this.flag = flag;
        this.secondary = firstAction;
        this.primary = secondAction;
        this.extra = inProgress;
    }

    @Override
    public final Object invoke(Object savedInstanceState0, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Function0 firstAction = (Function0) this.secondary;
                Function0 secondAction = (Function0) this.primary;
                State inProgress = (MutableState) this.extra;
                g1.r_2 composer = (g1.r_2) savedInstanceState0;
                int changed = (Integer) changedArg;
                // The content calls run only when composer.S returns true for the low bit of
                // changed and for whether its low two bits differ from 2; otherwise V() is called
                // instead.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // When flag is set, only the b0 call with its own key runs and neither button
                    // call does; the b0 of either branch is closed by the p(false) after the
                    // if/else.
                    if (!this.flag) {
                        composer.b0(-982691063);
                        u1_2 horizontalAlignment4 = t1_2.a(d0.i_2.g(6), u1.c_2.j, composer, 6);
                        int iconRes3 = Long.hashCode(composer.T);
                        l1_2 localMap = composer.l();
                        Modifier materialized = u1.a_2.c(composer, u1.o_2.a);
                        t2.h_2.N.getClass();
                        t2.f_2 factory = t2.g_2.b;
                        // The S field here, unlike the S(...) method above, chooses between
                        // k(factory) and o0() before the H, y and D calls; the e0() call is paired
                        // with the p(true) after the two buttons.
                        composer.e0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.o0();
                        }
                        g1.s_2.H(composer, horizontalAlignment4, t2.g_2.f);
                        g1.s_2.H(composer, localMap, t2.g_2.e);
                        g1.s_2.y(composer, iconRes3, t2.g_2.g);
                        g1.s_2.D(composer, t2.g_2.h);
                        g1.s_2.H(composer, materialized, t2.g_2.d);
                        // Both buttons receive the negation of inProgress as their third argument,
                        // the same slot that case 1 passes as enabled, so one state governs both.
                        c1.t_2.s(firstAction, null, !(Boolean) inProgress.getValue(), null, null, null, SettingsDialogsKt.firstButtonContent, composer, 805306368, 506);
                        c1.t_2.s(secondAction, null, !(Boolean) inProgress.getValue(), null, null, null, SettingsDialogsKt.secondButtonContent, composer, 805306368, 506);
                        composer.p(true);
                    } else {
                        composer.b0(-986610858);
                    }
                    composer.p(false);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState state = (MutableState) this.extra;
                Function1 onSelect = (Function1) this.secondary;
                Long selectedValue = (Long) this.primary;
                g1.r_2 composer = (g1.r_2) savedInstanceState0;
                int changed = (Integer) changedArg;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    boolean flag = this.flag;
                    boolean enabled = !flag;
                    // The non-short-circuit | makes all three f calls run on every pass; the n5_2
                    // callback is rebuilt and stored with l0 only when one of them returns true or
                    // the cached P() value equals g1.m_2.a.
                    boolean access_KEY_NPI = composer.f(state) | composer.f(onSelect) | composer.f(selectedValue);
                    Object updateType3 = composer.P();
                    if (access_KEY_NPI || updateType3 == g1.m_2.a) {
                        updateType3 = new n5_2(onSelect, selectedValue, state, 16);
                        composer.l0(updateType3);
                    }
                    // The label lambda is built from flag, while the third argument is its
                    // negation.
                    c1.t_2.s((Function0) updateType3, null, enabled, null, null, null, o1.k.c(-89375626, new ButtonLabelLambda(flag, 2), composer), composer, 805306368, 506);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                List list = (List) this.primary;
                Function0 action = (Function0) this.secondary;
                String ssid = (String) this.extra;
                g1.r_2 composer = (g1.r_2) savedInstanceState0;
                int updatedFlags = g1.s_2.K(7);
                CellInfoUiKt.CellInfoList(list, action, ssid, this.flag, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                String name = (String) this.primary;
                String ssid = (String) this.extra;
                Function0 action = (Function0) this.secondary;
                g1.r_2 composer = (g1.r_2) savedInstanceState0;
                // GuideCard takes the flags and the composer first, ahead of the captured values.
                EnvironmentGuideKt.GuideCard(g1.s_2.K(1), composer, name, ssid, action, this.flag);
                return Unit.INSTANCE;
            }
            default: {
                List list2 = (List) this.secondary;
                WifiBand wifiBand = (WifiBand) this.primary;
                Modifier modifier = (Modifier) this.extra;
                g1.r_2 composer = (g1.r_2) savedInstanceState0;
                // Each forwarding case passes its own constant to g1.s_2.K: 7, 1 and 3073.
                int updatedFlags = g1.s_2.K(3073);
                ChartUtils.BandChart(list2, wifiBand, this.flag, modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
