/*
 * Two callback modes share one set of fields. Kind 0 draws a column with a text field bound to the
 * query state, a line naming the currently selected country, chips for the filtered countries, a
 * no-match hint when that list is empty, and a fixed tip. Kind 1 only forwards a phase and five
 * actions to HotspotScreens.showActionButtons. Because both modes store into the same seven Object
 * and callback fields, what each field holds depends on kind, and the casts in invoke must match
 * the constructor that was used.
 */
package app.hotspot3;

import app.country.CountryItem;
import app.hotspot2.HotspotPhase;
import app.state.StateUpdater;

import app.cell.hc_2;
import app.cell.ic_2;
import app.cell.k1_2;
import app.cell.ob;
import app.cell.q6_2;

import com.welrelor.networkhelper.R;

import d0.v_2;
import d0.w_2;
import d0.y1_2;

import e3.t0_2;

import g1.l1_2;
import g1.x0_2;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

public final class HotspotCountryContent implements vg.f_2 {
    public final int kind;
    public final Object selectedCode;
    public final Object countries;
    public final Object filtered;
    public final Object queryState;
    public final boolean useLocalName;
    public final Object suffix;
    public final gg.c_2 callback;

    /**
     * For kind 0, countries is searched for the selected code and filtered feeds the chips.
     * queryState holds the search text, suffix is appended for countries with cellCountry set, and
     * callback is handed to the chips.
     */
    public HotspotCountryContent(String selectedCode, List countries, List filtered, x0_2 queryState,
            boolean useLocalName, String suffix, vg.d_2 callback) {
        this.kind = 0;
        this.selectedCode = selectedCode;
        this.countries = countries;
        this.filtered = filtered;
        this.queryState = queryState;
        this.useLocalName = useLocalName;
        this.suffix = suffix;
        this.callback = callback;
    }

    /**
     * Kind 1 repurposes the fields: selectedCode holds the phase, suffix holds action1, countries
     * action2, filtered action3, queryState action4 and callback action5. The default branch of
     * invoke reads them back under this mapping.
     */
    public HotspotCountryContent(HotspotPhase phase, boolean useLocalName, vg.a_2 action1, vg.a_2 action2,
            vg.a_2 action3, vg.a_2 action4, vg.a_2 action5, int flags) {
        this.kind = 1;
        this.selectedCode = phase;
        this.useLocalName = useLocalName;
        this.suffix = action1;
        this.countries = action2;
        this.filtered = action3;
        this.queryState = action4;
        this.callback = action5;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int kind = this.kind;
        gg.c_2 callback = this.callback;
        Object queryState = this.queryState;
        Object filtered = this.filtered;
        Object countries = this.countries;
        Object suffix = this.suffix;
        Object selectedCode = this.selectedCode;
        switch (kind) {
            case 0:
                {
                    String code = (String) selectedCode;
                    Iterable countryList = (List) countries;
                    List filteredList = (List) filtered;
                    x0_2 query = (x0_2) queryState;
                    String suffixText = (String) suffix;
                    vg.d_2 onSelect = (vg.d_2) callback;
                    g1.r_2 composer = (g1.r_2) arg1;
                    int changed = (Integer) arg2;
                    // The whole column is drawn only when composer.S returns true for the low bit
                    // of changed and for whether its low two bits differ from 2; otherwise
                    // composer.V runs and nothing is emitted.
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        u1.o_2 modifier = u1.o_2.a;
                        // Scrollable column: search field, current country, matching chips and hints
                        u1.r_2 columnModifier = x.m_2.t(y1_2.h(y1_2.d(modifier, 1.0F), 0.0F, 420, 1),
                                x.m_2.s(composer), true);
                        w_2 measurePolicy = v_2.a(d0.i_2.g(12), u1.c_2.m, composer, 6);
                        int keyHash = Long.hashCode(composer.T);
                        l1_2 localMap = composer.l();
                        u1.r_2 materialized = u1.a_2.c(composer, columnModifier);
                        t2.f_2 factory = t2.g_2.b;
                        // e0 comes first, then k(factory) when composer.S is set or o0 otherwise.
                        // The g1.s_2 calls that follow pass in the measure policy, local map, key
                        // hash and materialized modifier; the p(true) after the tip text comes
                        // last in this branch.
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
                        String queryText = (String) query.getValue();
                        u1.r_2 fieldModifier = y1_2.d(modifier, 1.0F);
                        // When P yields g1.m_2.a, a StateUpdater over query (with 18) is built and
                        // stored through l0; otherwise the object P returned is reused. Either way
                        // it becomes the text field's change handler.
                        Object onQueryChange = composer.P();
                        if (onQueryChange == g1.m_2.a) {
                            onQueryChange = new StateUpdater(query, 18);
                            composer.l0(onQueryChange);
                        }
                        q6_2.a(queryText, (vg.d_2) onQueryChange, fieldModifier, false, false, null, null,
                                HotspotScreens.iconBand, null, null, false, null, null, null, true, 0, 0, null, null,
                                composer, 12583344, 12582912, 8257400);
                        boolean useLocal = this.useLocalName;
                        // The current-country line appears only for a non-null code that dh.o_2.q0
                        // does not reject. Both paths call b0 with different keys, so the single
                        // p(false) after the if follows either one.
                        if (code != null && !dh.o_2.q0(code)) {
                            composer.b0(-688720668);
                            // Linear search for the first country whose countryIso equals code
                            // ignoring case, so "fr" matches "FR". When the iterator runs out,
                            // match becomes null and the raw code is shown instead of a name.
                            Iterator iterator = countryList.iterator();
                            Object match;
                            do {
                                if (!iterator.hasNext()) {
                                    match = null;
                                    break;
                                }
                                match = iterator.next();
                            } while (!((CountryItem) match).countryIso.equalsIgnoreCase(code));
                            CountryItem country = (CountryItem) match;
                            StringBuilder builder = new StringBuilder();
                            if (country != null) {
                                String prefix = country.countryPrefix;
                                // The name comes from countryEn when useLocalName is true and
                                // countryCn otherwise. For example, countryEn "France", countryIso
                                // "FR", prefix "33", cellCountry true and suffix "S" give "France
                                // (FR) · 33 · S".
                                builder.append((useLocal ? country.countryEn : country.countryCn) + " ("
                                        + country.countryIso + ")");
                                if (prefix != null && !dh.o_2.q0(prefix)) {
                                    builder.append(" \u00b7 ".concat(prefix));
                                }
                                if (country.cellCountry) {
                                    builder.append(" \u00b7 " + suffixText);
                                }
                            } else {
                                builder.append(code);
                            }
                            Unit unit = Unit.INSTANCE;
                            // The built description becomes the single format argument of the
                            // hotspot_country_current string resource.
                            String currentText = xg.a_2.L(R.string.hotspot_country_current,
                                    new Object[]{builder.toString()}, composer);
                            t0_2 style = ((hc_2) composer.j(ic_2.a)).l;
                            ob.d(currentText, null, ((k1_2) composer.j(c1.l1_2.a)).s, 0L, null, null, null, 0L, null,
                                    0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                        } else {
                            composer.b0(-692387875);
                        }
                        composer.p(false);
                        float spacing = 8;
                        d0.g_2 horizontalArrangement = d0.i_2.g(spacing);
                        d0.g_2 verticalArrangement = d0.i_2.g(spacing);
                        // Full-width layout whose horizontal and vertical arrangements both come
                        // from d0.i_2.g(8). Its content is a TagChipsContent given the filtered
                        // list, code, selection callback, name choice and suffix.
                        d0.c_2.c(y1_2.d(modifier, 1.0F), horizontalArrangement, verticalArrangement, null, 0, 0,
                                o1.k.c(1550996736,
                                        new TagChipsContent(filteredList, code, onSelect, useLocal, suffixText),
                                        composer),
                                composer, 1573302, 56);
                        // An empty filtered list adds the no-match hint below the chips. A
                        // non-empty list adds nothing here, with the same b0/p(false) pairing as
                        // above.
                        if (filteredList.isEmpty()) {
                            composer.b0(-686523512);
                            String noMatchText = xg.a_2.K(R.string.hotspot_country_no_match, composer);
                            t0_2 style = ((hc_2) composer.j(ic_2.a)).l;
                            ob.d(noMatchText, null, ((k1_2) composer.j(c1.l1_2.a)).s, 0L, null, null, null, 0L, null,
                                    0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                        } else {
                            composer.b0(-692387875);
                        }
                        composer.p(false);
                        String tipText = xg.a_2.K(R.string.hotspot_country_tip, composer);
                        t0_2 style = ((hc_2) composer.j(ic_2.a)).l;
                        ob.d(tipText, null, ((k1_2) composer.j(c1.l1_2.a)).s, 0L, null, null, null, 0L, null, 0L, 0,
                                false, 0, 0, style, composer, 0, 0, 131066);
                        composer.p(true);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Casts follow the kind 1 field mapping, and the actions go to
                    // showActionButtons in action1 to action5 order with flags from
                    // g1.s_2.K(24577).
                    HotspotPhase phase = (HotspotPhase) selectedCode;
                    vg.a_2 action1 = (vg.a_2) suffix;
                    vg.a_2 action2 = (vg.a_2) countries;
                    vg.a_2 action3 = (vg.a_2) filtered;
                    vg.a_2 action4 = (vg.a_2) queryState;
                    vg.a_2 action5 = (vg.a_2) callback;
                    g1.r_2 composer = (g1.r_2) arg1;
                    int flags = g1.s_2.K(24577);
                    HotspotScreens.showActionButtons(phase, this.useLocalName, action1, action2, action3, action4,
                            action5, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
