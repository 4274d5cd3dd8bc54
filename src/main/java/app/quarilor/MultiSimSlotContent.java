package app.quarilor;

import android.telephony.SubscriptionInfo;

import app.cell.a9_2;
import app.cell.k1_2;
import app.cell.l1_2;
import app.cell.ta_2;
import app.cell.y2_2;

import g1.d1_2;
import g1.m_2;
import g1.v2;
import g1.x0_2;

import i0.b_2;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import lh.v_2;

import o1.k;

import app.ui.ping.ChartUtils;

import qos.SimTabLabel;

import vg.a_2;
import vg.d_2;
import vg.f_2;

/**
 * One class for three composable lambdas: tab row (id 0), tab items (id 1) and a min/max/average
 * row (id 2); the fields are reused by position, so the casts depend on id.
 */
public final class MultiSimSlotContent implements f_2 {
    public final int id;
    public final Object $pagerState;
    public final Object $subIds;
    public final Object $onSelect;
    public final Object $scope;
    public final Object $subscriptions;
    public final Object $selectedSubId;

    public MultiSimSlotContent(b_2 pagerState, List subIds, d_2 onSelect, v_2 scope, x0_2 subscriptions, x0_2 selectedSubId) {
        this.id = 0;
        this.$pagerState = pagerState;
        this.$subIds = subIds;
        this.$onSelect = onSelect;
        this.$scope = scope;
        this.$subscriptions = subscriptions;
        this.$selectedSubId = selectedSubId;
    }

    public MultiSimSlotContent(String label, Integer current, Integer minimum, Integer maximum, Integer average, u1.r_2 modifier, int i) {
        this.id = 2;
        this.$pagerState = label;
        this.$subIds = current;
        this.$onSelect = minimum;
        this.$scope = maximum;
        this.$subscriptions = average;
        this.$selectedSubId = modifier;
    }

    public MultiSimSlotContent(List subIds, b_2 pagerState, d_2 onSelect, v_2 scope, v2 subscriptions, x0_2 selectedSubId) {
        this.id = 1;
        this.$subIds = subIds;
        this.$pagerState = pagerState;
        this.$onSelect = onSelect;
        this.$scope = scope;
        this.$subscriptions = subscriptions;
        this.$selectedSubId = selectedSubId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object substring;
        switch (this.id) {
            case 0:
                g1.r_2 composer = (g1.r_2) obj;
                int intValue = ((Integer) obj2).intValue();
                if (!composer.S(intValue & 1, (intValue & 3) != 2)) {
                    composer.V();
                } else {
                    // The tab content passed in is this same class built with the list
                    // constructor, which gives id 1 for the items.
                    c1.t_2.m(((d1_2) ((b_2) this.$pagerState).d.c).i(), null, b2.r_2.g, ((k1_2) composer.j(l1_2.a)).a, 6, k.c(-5200456, new a9_2(10, (b_2) this.$pagerState), composer), MultiSimPanel.tabDivider, k.c(-1857014856, new MultiSimSlotContent((List) this.$subIds, (b_2) this.$pagerState, (d_2) this.$onSelect, (v_2) this.$scope, (v2) this.$subscriptions, (x0_2) this.$selectedSubId), composer), composer, 14377344);
                }
                return Unit.INSTANCE;
            case 1:
                g1.r_2 composer2 = (g1.r_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (!composer2.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    composer2.V();
                } else {
                    int i2 = 0;
                    for (Object obj3 : (List) this.$subIds) {
                        int i3 = i2 + 1;
                        // Guards against index overflow past Integer.MAX_VALUE before the index is
                        // used.
                        if (i2 < 0) {
                            k4.a_2.N();
                            throw null;
                        }
                        int intValue3 = ((Number) obj3).intValue();
                        // Linear search for the subscription whose id matches; with no match the
                        // label falls back to the tab number.
                        Iterator it = ((List) ((v2) this.$subscriptions).getValue()).iterator();
                        while (true) {
                            if (it.hasNext()) {
                                substring = it.next();
                                if (((SubscriptionInfo) substring).getSubscriptionId() == intValue3) {
                                    break;
                                }
                            } else {
                                substring = null;
                                break;
                            }
                        }
                        SubscriptionInfo subscriptionInfo = (SubscriptionInfo) substring;
                        // prefer the physical slot number, fall back to the tab position
                        if (subscriptionInfo == null || (substring = unnamed.FragmentUtils.concatIntSuffix(subscriptionInfo.getSimSlotIndex() + 1, "SIM")) == null) {
                            substring = unnamed.FragmentUtils.concatIntSuffix(i3, "SIM");
                        }
                        boolean z = intValue3 == ((Number) ((x0_2) this.$selectedSubId).getValue()).intValue();
                        boolean z2 = i2 == ((d1_2) ((b_2) this.$pagerState).d.c).i();
                        // The click handler is remembered and rebuilt only when the callback,
                        // index, scope or pager changes, so each tab keeps its own handler.
                        boolean changed = composer2.f(this.$onSelect) | composer2.d(i2) | composer2.h(this.$scope) | composer2.f((b_2) this.$pagerState);
                        Object P = composer2.P();
                        if (changed || P == m_2.a) {
                            P = new y2_2(i2, 1, (d_2) this.$onSelect, (v_2) this.$scope, (b_2) this.$pagerState);
                            composer2.l0(P);
                        }
                        ta_2.b(z2, (a_2) P, null, false, k.c(-829650842, new SimTabLabel((String) substring, z, i2, (b_2) this.$pagerState), composer2), 0L, ((k1_2) composer2.j(l1_2.a)).s, composer2, 24576, 364);
                        i2 = i3;
                    }
                }
                return Unit.INSTANCE;
            default:
                String label = (String) this.$pagerState;
                Integer current = (Integer) this.$subIds;
                Integer minimum = (Integer) this.$onSelect;
                Integer maximum = (Integer) this.$scope;
                Integer average = (Integer) this.$subscriptions;
                u1.r_2 modifier = (u1.r_2) this.$selectedSubId;
                g1.r_2 composer3 = (g1.r_2) obj;
                ((Integer) obj2).getClass();
                ChartUtils.showRangeRow(label, current, minimum, maximum, average, modifier, composer3, g1.s_2.K(1));
                return Unit.INSTANCE;
        }
    }
}
