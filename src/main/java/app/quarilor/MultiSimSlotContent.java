/*
 * Draws a SIM tab row for a pager, plus one separate range row, with the kind chosen by id. The id
 * 0 instance calls c1.t_2.m with the pager's current page. It passes along a new id 1 instance
 * built from the same pager, sub id list, select callback, scope and state holders. The id 1
 * instance walks the sub id list and emits one ta_2.b tab per id, each labelled from its matching
 * SubscriptionInfo. The id 2 instance only forwards its stored values to ChartUtils.showRangeRow.
 */
package app.quarilor;

import android.telephony.SubscriptionInfo;

import app.cell.a9_2;
import app.cell.l1_2;
import app.cell.ta_2;
import app.cell.y2_2;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import androidx.compose.material3.ColorScheme;

import g1.ComposerNamesKt;
import g1.m_2;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import o1.k;


import app.ui.ping.ChartUtils;

import qos.SimTabLabel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiSimSlotContent implements Function2 {
    /**
     * Fixed by the constructor used: 0 for the tab row, 1 for the tabs inside it, 2 for the range
     * row.
     */
    public final int id;
    /**
     * For id 2 the six Object fields hold the label, current, minimum, maximum, average and
     * modifier, in that order, not the pager data their names describe.
     */
    public final Object $pagerState;
    public final Object $subIds;
    public final Object $onSelect;
    public final Object $scope;
    public final Object $subscriptions;
    public final Object $preferredSubId;

    public MultiSimSlotContent(PagerState pagerState, List subIds, Function1 onSelect, CoroutineScope scope, MutableState subscriptions, MutableState preferredSubId) {
        this.id = 0;
        this.$pagerState = pagerState;
        this.$subIds = subIds;
        this.$onSelect = onSelect;
        this.$scope = scope;
        this.$subscriptions = subscriptions;
        this.$preferredSubId = preferredSubId;
    }

    public MultiSimSlotContent(String label, Integer current, Integer minimum, Integer maximum, Integer average, Modifier modifier, int i) {
        this.id = 2;
        this.$pagerState = label;
        this.$subIds = current;
        this.$onSelect = minimum;
        this.$scope = maximum;
        this.$subscriptions = average;
        this.$preferredSubId = modifier;
    }

    /**
     * Builds the id 1 form, created by an id 0 instance during invoke. The first two parameters
     * are swapped relative to the id 0 constructor, and subscriptions is only read here.
     */
    public MultiSimSlotContent(List subIds, PagerState pagerState, Function1 onSelect, CoroutineScope scope, State subscriptions, MutableState preferredSubId) {
        this.id = 1;
        this.$subIds = subIds;
        this.$pagerState = pagerState;
        this.$onSelect = onSelect;
        this.$scope = scope;
        this.$subscriptions = subscriptions;
        this.$preferredSubId = preferredSubId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object substring;
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (!ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
                    composer.skipToGroupEnd();
                } else {
                    // The current page is read on every pass, so the index handed to c1.t_2.m
                    // follows the pager. A fresh id 1 instance is wrapped by k.c under its own
                    // key.
                    c1.t_2.m(((PagerState) this.$pagerState).getCurrentPage(), null, b2.r_2.g, app.cell.K1_2Kt.getA((ColorScheme) composer.consume(l1_2.a)), 6, k.c(-5200456, new a9_2(10, (PagerState) this.$pagerState), composer), MultiSimPanelPartsKt.getTabDivider(), k.c(-1857014856, new MultiSimSlotContent((List) this.$subIds, (PagerState) this.$pagerState, (Function1) this.$onSelect, (CoroutineScope) this.$scope, (State) this.$subscriptions, (MutableState) this.$preferredSubId), composer), composer, 14377344);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (!ComposerNamesKt.S(composer2, intValue2 & 1, (intValue2 & 3) != 2)) {
                    composer2.skipToGroupEnd();
                } else {
                    // index counts from 0, and tabNumber is its 1-based form, used both for the
                    // fallback label and as the next index.
                    int index = 0;
                    for (Object obj3 : (List) this.$subIds) {
                        int tabNumber = index + 1;
                        // index turns negative only after an int overflow, which
                        // throwIndexOverflow reports.
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        int subId = ((Number) obj3).intValue();
                        // Linear search of the current subscription list for the entry whose id
                        // equals subId; substring ends as null when none matches.
                        Iterator it = ((List) ((State) this.$subscriptions).getValue()).iterator();
                        while (true) {
                            if (it.hasNext()) {
                                substring = it.next();
                                if (((SubscriptionInfo) substring).getSubscriptionId() == subId) {
                                    break;
                                }
                            } else {
                                substring = null;
                                break;
                            }
                        }
                        SubscriptionInfo subscriptionInfo = (SubscriptionInfo) substring;
                        // prefer the physical slot number, fall back to the tab position
                        if (subscriptionInfo == null || (substring = "SIM" + (subscriptionInfo.getSimSlotIndex() + 1)) == null) {
                            substring = "SIM" + tabNumber;
                        }
                        // preferred compares with the preferredSubId state, and selected compares
                        // this tab's index with the pager's current page.
                        boolean preferred = subId == ((Number) ((MutableState) this.$preferredSubId).getValue()).intValue();
                        boolean selected = index == ((PagerState) this.$pagerState).getCurrentPage();
                        // The y2_2 click handler is rebuilt when the callback, index, scope or
                        // pager changed, or when the slot still holds the m_2.a marker; otherwise
                        // the stored one is reused. Remembered slots are positional, so each tab
                        // in the loop keeps its own.
                        boolean changed = composer2.changed(this.$onSelect) | composer2.changed(index) | composer2.changedInstance(this.$scope) | composer2.changed((PagerState) this.$pagerState);
                        Object P = composer2.rememberedValue();
                        if (changed || P == m_2.a) {
                            P = new y2_2(index, 1, (Function1) this.$onSelect, (CoroutineScope) this.$scope, (PagerState) this.$pagerState);
                            composer2.updateRememberedValue(P);
                        }
                        // Each tab gets the handler, a SimTabLabel built from the label, preferred
                        // flag, index and pager, and the s colour of the scheme read from l1_2.a.
                        ta_2.b(selected, (Function0) P, null, false, k.c(-829650842, new SimTabLabel((String) substring, preferred, index, (PagerState) this.$pagerState), composer2), 0L, app.cell.K1_2Kt.getS((ColorScheme) composer2.consume(l1_2.a)), composer2, 24576, 364);
                        index = tabNumber;
                    }
                }
                return Unit.INSTANCE;
            default:
                String label = (String) this.$pagerState;
                Integer current = (Integer) this.$subIds;
                Integer minimum = (Integer) this.$onSelect;
                Integer maximum = (Integer) this.$scope;
                Integer average = (Integer) this.$subscriptions;
                Modifier modifier = (Modifier) this.$preferredSubId;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // The stored Integers go through unchanged, with the value from g1.s_2.K(1) as the
                // flag.
                ChartUtils.showRangeRow(label, current, minimum, maximum, average, modifier, composer3, g1.s_2.K(1));
                return Unit.INSTANCE;
        }
    }
}
