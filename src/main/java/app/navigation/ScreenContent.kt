/*
 * Renders one of four screen bodies through a single object, chosen by kind. Kind 0 gives one
 * entry per NavItem with a drawable icon and a ClickAction, and kind 1 gives a titled list of
 * entries with rows highlighted by name. Kind 2 gives a title, a hint and three String holders
 * each paired with a StateUpdater, and any other kind passes a metric snapshot and a value range
 * to GraphViews.animatedGraph. The untyped fields values, selected and extra are cast per kind in
 * invoke, so callers must supply the types that kind's branch expects or a ClassCastException
 * follows. Every branch first calls rc.S with bits of flags and calls rc.V instead of its body
 * when that returns false.
 */
package app.navigation

import actions.ClickAction
import android.content.Context
import zaltanex.ZaltaNexLabels
import app.cell.*
import app.cell.f6_2
import app.cell.hc_2
import app.cell.ic_2
import app.cell.k1_2
import app.cell.l1_2
import app.cell.ob
import app.cell.q6_2
import app.cell.t_2
import app.cell.w5
import callbacks.StateUpdater
import com.welrelor.networkhelper.R
import d0.v1_2
import d0.v_2
import d0.y1_2
import g1.*
import g1.v2
import g1.x0_2
import graph.GraphViews
import app.compose.dispatch.DispatchingLambda
import listing.Entry
import listing.EntryViews
import metrics.MetricSnapshot
import pairs.ValuePair
import u2.m0_2

class ScreenContent : vg.g_2 {
    /**
     * Only the four-argument constructor chooses kind; the three-argument one always sets 1, and
     * any value other than 0, 1 or 2 takes the graph branch.
     */
    @JvmField val kind: Int
    /**
     * For kind 0, selected is the current route, values the NavItem list and extra the controller;
     * for kind 1 they are the title, the entries and the highlighted name; for kind 2 the
     * tx-power, sub-id and mode holders; otherwise the range, the snapshot and the slow-animation
     * flag.
     */
    @JvmField val selected: Any?
    @JvmField val values: Any?
    @JvmField val extra: Any?

    constructor(values: Any?, selected: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.values = values
        this.selected = selected
        this.extra = extra
    }

    constructor(selected: String, values: List<*>, extra: String?) {
        this.kind = 1
        this.selected = selected
        this.values = values
        this.extra = extra
    }

    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any? {
        when (this.kind) {
            0 -> {
                val items = this.values as List<*>
                val currentRoute = this.selected as String
                val navController = this.extra as u5.q_2
                val navScope = scope as v1_2
                val rc = composer as g1.r_2
                val intValue = flags as Int
                // Mask 6 tests bits 1 and 2 of flags; when both are clear, rc.f(navScope) decides
                // whether 4 or 2 is merged in, so flags 0 with rc.f true gives updated 4.
                val combined = (intValue and 6)
                var updated = intValue
                if (combined == 0) {
                    val changed = if (rc.f(navScope)) 4 else 2
                    updated = intValue or changed
                }

                // With updated 4, updated and 1 is 0 and updated and 0x13 is 0, so the second
                // argument is true; flags 18 keeps bit 2 under mask 6, gets nothing merged, and 18
                // and 0x13 equals 18, making it false.
                if (rc.S(updated and 1, (updated and 0x13) != 18)) {
                    for (navItem in items) {
                        val item = navItem as NavItem
                        val route = item.route
                        val itemLabel = item.iconName
                        val isSelected = (currentRoute == route)
                        val context = rc.j(m0_2.b) as Context
                        val flag = rc.f(itemLabel)
                        var iconValue = rc.P()
                        // The drawable id is looked up again only when rc.f(itemLabel) is true or
                        // the value from rc.P() is identical to g1.m_2.a, and each new value goes
                        // to rc.l0; getIdentifier returns 0 when no drawable has that name, and 0
                        // is then passed on as the icon.
                        if (flag || iconValue === g1.m_2.a) {
                            iconValue = Integer.valueOf(
                                context.getResources()
                                    .getIdentifier(itemLabel, "drawable", context.getPackageName())
                            )
                            rc.l0(iconValue)
                        }
                        val iconRes = iconValue as Number
                        val safeIcon = iconRes.toInt()
                        // Kotlin's or on Booleans does not short-circuit, so rc.h(navController)
                        // and rc.f(item) are both called for every item before the ClickAction
                        // decision.
                        val routeKey = rc.h(navController) or rc.f(item)

                        var action = rc.P()
                        if (routeKey || action === g1.m_2.a) {
                            action = ClickAction(15, navController, item)
                            rc.l0(action)
                        }

                        val labelText = o1.k.c(-718336918, DispatchingLambda(isSelected, safeIcon, item), rc)
                        val colorScheme = l1_2.a
                        var selectedIconColor = (rc.j(colorScheme) as k1_2).a
                        var selectedTextColor = (rc.j(colorScheme) as k1_2).a
                        val indicatorColor = b2.r_2.g
                        val unselectedIconColor = (rc.j(colorScheme) as k1_2).s
                        var unselectedTextColor = (rc.j(colorScheme) as k1_2).s
                        val disabledColor = b2.r_2.h
                        val defaults = t_2.z(rc.j(colorScheme) as k1_2)
                        // 16L is the unspecified color; such entries fall back to the default item colors.
                        if (selectedIconColor == 16L) {
                            selectedIconColor = defaults.a
                        }
                        if (selectedTextColor == 16L) {
                            selectedTextColor = defaults.b
                        }
                        val resolvedIndicator = if (indicatorColor != 16L) indicatorColor else defaults.c
                        val resolvedUnselectedIcon = if (unselectedIconColor != 16L) unselectedIconColor else defaults.d
                        if (unselectedTextColor == 16L) {
                            unselectedTextColor = defaults.e
                        }
                        // A single disabledColor covers both disabled icon and text, but when it
                        // equals 16L the two take separate defaults, f and g.
                        val disabledIconColor = if (disabledColor != 16L) disabledColor else defaults.f
                        val disabledTextColor = if (disabledColor != 16L) disabledColor else defaults.g
                        // w5 gets the colors in the order selected icon, selected text, indicator,
                        // unselected icon, unselected text, disabled icon, disabled text; the last
                        // argument keeps updated's bits under mask 0xe and adds 0xd80c00, so
                        // updated 4 gives 0xd80c04.
                        f6_2.b(
                            navScope, isSelected, action as vg.a_2, labelText, null, false, false,
                            w5(
                                selectedIconColor, selectedTextColor, resolvedIndicator, resolvedUnselectedIcon,
                                unselectedTextColor, disabledIconColor, disabledTextColor
                            ),
                            rc, (updated and 0xe) or 0xd80c00
                        )
                    }
                } else {
                    rc.V()
                }
            }
            1 -> {
                val title = this.selected as String
                val entries = this.values as List<*>
                val selectedName = this.extra as String?
                val rc = composer as g1.r_2
                val intValue = flags as Int
                // Unlike kind 0, this test reads flags directly with mask 0x11 against 16, with no
                // bit merged in; kind 2 and the graph branch use the same test.
                if (rc.S(intValue and 1, (intValue and 0x11) != 16)) {
                    val containerModifier = d0.c_2.y(u1.o_2.a, 12f)
                    val column = v_2.a(d0.i_2.g(8f), u1.c_2.m, rc, 6)
                    val hashCode = java.lang.Long.hashCode(rc.T)
                    val locals = rc.l()
                    val modifier = u1.a_2.c(rc, containerModifier)
                    val factory = t2.g_2.b
                    // The steps from rc.e0 through the five g1.s_2 calls run in the same order in
                    // kinds 1 and 2; rc.S here is a property read, distinct from the rc.S call
                    // above, and chooses between rc.k(factory) and rc.o0().
                    rc.e0()
                    if (rc.S) {
                        rc.k(factory)
                    } else {
                        rc.o0()
                    }
                    g1.s_2.H(rc, column, t2.g_2.f)
                    g1.s_2.H(rc, locals, t2.g_2.e)
                    g1.s_2.y(rc, hashCode, t2.g_2.g)
                    g1.s_2.D(rc, t2.g_2.h)
                    g1.s_2.H(rc, modifier, t2.g_2.d)
                    val titleStyle = (rc.j(ic_2.a) as hc_2).m
                    ob.d(
                        title, null, 0L, 0L, null, i3.l_2.e, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, rc,
                        1572864, 0, 131006
                    )
                    // rc.b0 with key 2109105306 precedes the loop, which is followed by
                    // rc.p(false) and then rc.p(true); kind 2 makes no rc.b0 call and ends with
                    // only rc.p(true).
                    rc.b0(2109105306)
                    for (entry in entries) {
                        val menuItem = entry as Entry
                        EntryViews.entryRow(
                            menuItem,
                            selectedName != null && menuItem.name.equals(selectedName, ignoreCase = true),
                            rc,
                            0
                        )
                    }
                    rc.p(false)
                    rc.p(true)
                } else {
                    rc.V()
                }
            }
            2 -> {
                val subIdText = this.values as x0_2<*>
                val txPowerText = this.selected as x0_2<*>
                val modeOverride = this.extra as x0_2<*>
                val rc = composer as g1.r_2
                val intValue = flags as Int
                if (rc.S(intValue and 1, (intValue and 0x11) != 16)) {
                    val base = u1.o_2.a
                    val containerModifier = d0.c_2.y(y1_2.d(base, 1.0f), 14f)
                    val column = v_2.a(d0.i_2.g(10f), u1.c_2.m, rc, 6)
                    val hashCode = java.lang.Long.hashCode(rc.T)
                    val locals = rc.l()
                    val modifier = u1.a_2.c(rc, containerModifier)
                    val factory = t2.g_2.b
                    rc.e0()
                    if (rc.S) {
                        rc.k(factory)
                    } else {
                        rc.o0()
                    }
                    g1.s_2.H(rc, column, t2.g_2.f)
                    g1.s_2.H(rc, locals, t2.g_2.e)
                    g1.s_2.y(rc, hashCode, t2.g_2.g)
                    g1.s_2.D(rc, t2.g_2.h)
                    g1.s_2.H(rc, modifier, t2.g_2.d)
                    val title = xg.a_2.K(R.string.engineer_band_lock_optional_params_title, rc)
                    val typography = ic_2.a
                    ob.d(
                        title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (rc.j(typography) as hc_2).i, rc, 0, 0, 131070
                    )
                    val description = xg.a_2.K(R.string.engineer_band_lock_optional_params_hint, rc)
                    val descriptionStyle = (rc.j(typography) as hc_2).l
                    ob.d(
                        description, null, (rc.j(l1_2.a) as k1_2).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        descriptionStyle, rc, 0, 0, 131066
                    )
                    // Each holder's value is cast to String, so all three holders must contain
                    // Strings when this branch runs.
                    val subId = subIdText.value as String
                    val subIdModifier = y1_2.d(base, 1.0f)
                    // Each StateUpdater is created only when the value from rc.P() is identical to
                    // g1.m_2.a, with no change check like kind 0's. It pairs its holder with a
                    // code: 28 for the sub-id, 22 for tx power and 23 for mode.
                    var subIdUpdater = rc.P()
                    if (subIdUpdater === g1.m_2.a) {
                        subIdUpdater = StateUpdater(subIdText, 28)
                        rc.l0(subIdUpdater)
                    }
                    q6_2.a(
                        subId, subIdUpdater as vg.d_2, subIdModifier, false, false, null, ZaltaNexLabels.firstParamLabel,
                        null, null, null, false, null, null, null, true, 0, 0, null, null, rc, 1573296, 12582912, 8257464
                    )
                    val txPower = txPowerText.value as String
                    val txPowerModifier = y1_2.d(base, 1.0f)
                    var txPowerUpdater = rc.P()
                    if (txPowerUpdater === g1.m_2.a) {
                        txPowerUpdater = StateUpdater(txPowerText, 22)
                        rc.l0(txPowerUpdater)
                    }
                    q6_2.a(
                        txPower, txPowerUpdater as vg.d_2, txPowerModifier, false, false, null, ZaltaNexLabels.secondParamLabel,
                        null, null, null, false, null, null, null, true, 0, 0, null, null, rc, 1573296, 12582912, 8257464
                    )
                    val mode = modeOverride.value as String
                    val modeModifier = y1_2.d(base, 1.0f)
                    var modeUpdater = rc.P()
                    if (modeUpdater === g1.m_2.a) {
                        modeUpdater = StateUpdater(modeOverride, 23)
                        rc.l0(modeUpdater)
                    }
                    q6_2.a(
                        mode, modeUpdater as vg.d_2, modeModifier, false, false, null, ZaltaNexLabels.thirdParamLabel,
                        null, null, null, false, null, null, null, true, 0, 0, null, null, rc, 1573296, 12582912, 8257464
                    )
                    rc.p(true)
                } else {
                    rc.V()
                }
            }
            else -> {
                val snapshot = this.values as v2<*>
                val range = this.selected as v2<*>
                val slowAnimation = this.extra as v2<*>
                val rc = composer as g1.r_2
                val intValue = flags as Int
                if (rc.S(intValue and 1, (intValue and 0x11) != 16)) {
                    // Both ends of the range come from the same ValuePair, and a true
                    // slowAnimation value gives 2000 instead of 1000, passed as a Long.
                    GraphViews.animatedGraph(
                        y1_2.d(u1.o_2.a, 1.0f),
                        (snapshot.value as MetricSnapshot).value,
                        (range.value as ValuePair)
                            .first,
                        (range.value as ValuePair).second,
                        (if (slowAnimation.value as Boolean) 2000 else 1000).toLong(),
                        null,
                        rc,
                        6
                    )
                } else {
                    rc.V()
                }
            }
        }
        // invoke always returns Unit whichever branch ran, and callers get no other result.
        return Unit
    }
}
