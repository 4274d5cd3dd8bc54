/*
 * Routes every call of one shared two-argument function to one of twenty-four bodies chosen by
 * kind, and reads the values each body needs from the first, second and third slots. Most kinds
 * take p1 as g1.r_2 and either forward everything to a single function or build a small row,
 * button, toolbar or text block inline. Kind 2 is different: it measures and places a row of
 * equal-width tabs and returns the result of scope.v. Kind 22 and the final branch take p1 as a
 * Float. The secondary constructors only move their arguments into the slots, and two of them fix
 * the kind to 2 or 18.
 */
package app.cell

import android.content.Context
import app.state.DeveloperAuthState
import authactions.AuthAction
import app.cellinfo.ScreenContentLambda2
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel
import defaults.DefaultAction
import importui.ImportUiState
import app.callelia.ImportCellContent
import importer.ImportScreen
import kotlin.jvm.internal.Ref
import app.nordazo.LocationState
import panels.PanelItem
import panels.PanelList
import panels.PanelScreen
import panels.PanelState
import panels.ToggleAction
import playback.PlaybackKt
import plugin.PluginScreen
import plugin.PluginState
import plugin.SizeCallback
import sensitive.SensitiveToggle
import sensitive.ToolbarIcons
import app.settings.AppSettings
import settings.LanguageSelectAction
import settings.LanguageSettings
import app.cell.DispatchTask2

/**
 * Shared two-argument lambda: [kind] selects the body that runs, and [first], [second] and
 * [third] are the values that body captured.
 */
class ComposeLambdaWrapper(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {

    // The leading int is not used.
    @Suppress("UNUSED_PARAMETER")
    constructor(flags: Int, kind: Int, first: Any?, second: Any?, third: Any?) : this(first, second, third, kind)

    /**
     * What p1 and p2 mean depends on kind, and so does the type of each slot. A kind that does not
     * match what was stored in the slots fails on the first cast with ClassCastException. Only
     * kind 2 returns a value of its own; every other path ends at the final return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind that is not listed, including a negative one, reaches the else branch and is
        // treated as a scroll step, so new kinds need an explicit branch.
        when (kind) {
            // Forwarding kinds ignore p2 and pass p1 as the argument just before the integer built
            // by g1.s_2.K.
            0 -> c1.e8_2.b(first as Function2<Any?, Any?, Any?>, second as o1.f_2, third as d0.n1_2, p1 as g1.r_2, g1.s_2.K(1))
            1 -> c1.t_2.o(first as c1.y9_2, second as u1.r_2, third as Function3<Any?, Any?, Any?, Any?>, p1 as g1.r_2, g1.s_2.K(7))
            2 -> {
                // Measures every tab at an equal share of the row width and records each tab's position
                val tabs = second as o1.f_2
                // p1 and p2 here are the measuring scope and the constraints, not the composer and
                // changed bits used by most other kinds.
                val divider = first as Function2<Any?, Any?, Any?>
                val indicator = third as Function3<Any?, Any?, Any?, Any?>
                val scope = p1 as r2.s1_2
                val constraints = p2 as q3.a_2
                // Every tab width and position below is derived from this row width.
                val tabRowWidth = q3.a_2.h(constraints.a)
                val measurables = scope.F(c1.gb_2.Tabs, tabs)
                // With zero tabs the division below is skipped and tabWidth keeps its initial 0,
                // so no division by zero occurs.
                val tabCount = measurables.size
                // A Ref.IntRef rather than a plain Int, because the same cell is handed to c1.fb_2
                // below and the placement code reads it there.
                val tabWidth = Ref.IntRef()
                if (tabCount > 0) {
                    // Integer division drops the remainder. For example, a width of 1000 with 3
                    // tabs gives 333 per tab, so 999 is shared out and 1 is left over.
                    tabWidth.element = tabRowWidth / tabCount
                }
                // The row height is the largest value any tab reports for the shared tab width.
                // Reports of 48, 56 and 48 give 56; with no tabs it stays 0.
                var tabRowHeight = 0
                for (i in 0 until measurables.size) {
                    val measurable = measurables[i] as r2.o0_2
                    tabRowHeight = Math.max(measurable.d(tabWidth.element), tabRowHeight)
                }
                // The row height is computed in the loop above before any tab is measured here, so
                // every placeable gets the final height.
                val placeables = ArrayList<Any?>(measurables.size)
                for (i in 0 until measurables.size) {
                    val measurable = measurables[i] as r2.o0_2
                    val width = tabWidth.element
                    // The message call is reached only when the tab width or the row height is
                    // negative.
                    if (width < 0 || tabRowHeight < 0) {
                        q3.i_2.a("maxWidth must be >= than minWidth,\nmaxHeight must be >= than minHeight,\nminWidth and minHeight must be >= 0")
                    }
                    // The same value is passed as both bounds of each pair, so every tab is
                    // measured with one fixed width and one fixed height.
                    placeables.add(measurable.I(q3.b_2.h(width, width, tabRowHeight, tabRowHeight)))
                }
                // There is one position per measured tab, in the same index order as placeables.
                val tabPositions = ArrayList<Any?>(tabCount)
                for (index in 0 until tabCount) {
                    // The value from D is capped at the tab width, converted through scope.P, and
                    // reduced by twice c1.ta_2.b, once for each side.
                    val contentWidth = scope.P(Math.min((measurables[index] as r2.o0_2).D(tabRowHeight), tabWidth.element)) - c1.ta_2.b * 2
                    var indicatorWidth = q3.f_2(contentWidth)
                    val minIndicatorWidth = q3.f_2(24f)
                    // The indicator never goes below 24. A content width that comes out at 18 is
                    // raised to 24, while one of 40 is kept.
                    if (indicatorWidth.compareTo(minIndicatorWidth) < 0) {
                        indicatorWidth = minIndicatorWidth
                    }
                    // The left edge is P(tabWidth) times the index. With a tab width of 333, tab 2
                    // starts at P(333) * 2 and is P(333) wide.
                    tabPositions.add(c1.ua_2(scope.P(tabWidth.element) * index, scope.P(tabWidth.element), indicatorWidth.a))
                }
                // All measured data, including the shared tabWidth cell, go to one placement
                // object, which scope.v uses to lay out a tabRowWidth by tabRowHeight area.
                val placement = c1.fb_2(placeables, scope, divider, tabWidth, constraints, tabRowHeight, indicator, tabPositions, tabRowWidth)
                return scope.v(tabRowWidth, tabRowHeight, hg.u_2.a, placement)
            }
            // The slots are passed here in the order first, third, second; kinds 11 and 21 do the
            // same.
            3 -> d0.c_2.a(first as u1.r_2, third as u1.e_2, second as o1.f_2, p1 as g1.r_2, g1.s_2.K(3079))
            4 -> d1.k.c(first as androidx.lifecycle.w_2, second as Function1<Any?, Any?>, third as Function0<Any?>, p1 as g1.r_2, g1.s_2.K(1))
            5 -> ImportScreen.ImportContent(first as String, second as String, third as u5.q_2, p1 as g1.r_2, g1.s_2.K(1))
            // Kinds 6, 7, 9, 10, 14, 15, 16, 18 and 19 read p2 as an Int. Their body runs only
            // when app.compose.dispatch.S returns true for the lowest bit and for whether the two
            // low bits differ from 2. Otherwise only app.compose.dispatch.V() runs.
            6 -> {
                val c = p1 as g1.r_2
                val changed = p2 as Int
                if (app.compose.dispatch.S(changed and 1, (changed and 3) != 2)) {
                    // The captured list, string and state are passed on unchanged inside
                    // ImportCellContent, which is built with a trailing 0.
                    c1.f6_2.a(d0.y1_2.f(u1.o_2.a, 64f), b2.r_2.g, 0L, 0, null,
                        o1.k.c(-1388285038, ImportCellContent(first as List<Any?>, second as String, third as u5.q_2, 0), c), c, 199734)
                } else {
                    app.compose.dispatch.V()
                }
            }
            7 -> {
                val c = p1 as g1.r_2
                val changed = p2 as Int
                if (app.compose.dispatch.S(changed and 1, (changed and 3) != 2)) {
                    val context = second as Context
                    val uiState = third as g1.v2
                    // The captured x.t1_2 from first is applied with true, after a full-width size
                    // call and a height call with 0 and 420.
                    val scrolledModifier = x.m_2.t(d0.y1_2.h(d0.y1_2.d(u1.o_2.a, 1.0f), 0.0f, 420f, 1), first as x.t1_2, true)
                    val measurePolicy = d0.p_2.d(u1.c_2.a, false)
                    // In kinds 7, 15 and 19 the sequence runs in the same order: c.e0(), then c.k
                    // or c.o0, then five g1.s_2 calls keyed by t2.g_2 fields. Each of these
                    // branches later ends with a matching c.p(true).
                    val nodeId = java.lang.Long.hashCode(app.compose.dispatch.T)
                    val localMap = c.l()
                    val composedModifier = u1.a_2.c(c, scrolledModifier)
                    val setter = t2.g_2.b
                    c.e0()
                    if (app.compose.dispatch.S) c.k(setter) else c.o0()
                    g1.s_2.H(c, measurePolicy, t2.g_2.f)
                    g1.s_2.H(c, localMap, t2.g_2.e)
                    g1.s_2.y(c, nodeId, t2.g_2.g)
                    g1.s_2.D(c, t2.g_2.h)
                    g1.s_2.H(c, composedModifier, t2.g_2.d)
                    // The guide is chosen from the import type currently held in uiState, read on
                    // every pass through this branch.
                    val importType = (uiState.value as ImportUiState).importType
                    // Field guide for the selected import type, in Chinese when the device language is zh
                    val notesText: String
                    // Only locales.get(0) is read, so a language listed second on the device does
                    // not change which table is used.
                    if (!dh.v_2.W(true, context.resources.configuration.locales.get(0).language, "zh")) {
                        // Ordinal 0 selects the NR text and ordinal 1 the LTE text. Any other
                        // ordinal throws NoWhenBranchMatchedException, so a new import type needs
                        // an entry in both this table and the one below.
                        notesText = when (importType.ordinal) {
                            0 -> "NR Field Guide\n\nRequired fields:\n1. GCellID\n   Global cell identity. Fill in the NCI.\n\n2. CellName\n   Cell name.\n\n3. Longitude\n   Longitude. Use WGS-84 for upload. GCJ-02 is accepted for local import.\n\n4. Latitude\n   Latitude. Use WGS-84 for upload. GCJ-02 is accepted for local import.\n\n5. Azimuth\n   Antenna azimuth, 0-359.\n\n6. NR_PCI\n   NR PCI.\n\n7. NR_ARFCN\n   NR frequency point.\n\nOptional fields:\n8. NR_TAC\n   Tracking area code.\n\n9. SiteType\n   Site type, such as macro / indoor / micro.\n\n10. AntennaHeight\n    Antenna height in meters.\n\n11. Source\n    Data source, such as manual / supplier / fieldtest.\n\nNotes:\n- Use the template headers directly when possible.\n- For uploads, make sure coordinates are WGS-84."
                            1 -> "LTE Field Guide\n\nRequired fields:\n1. tac\n   Tracking area code.\n\n2. pci\n   Physical cell ID.\n\n3. enodeb_id\n   eNodeB ID.\n\n4. earfcn\n   LTE frequency point.\n\n5. cell_id\n   Cell ID.\n\n6. eci\n   ECI.\n\n7. local_cell_id\n   Local cell ID.\n\n8. cell_name\n   Cell name.\n\n9. longitude\n   Longitude. Use WGS-84 for upload. GCJ-02 is accepted for local import.\n\n10. latitude\n    Latitude. Use WGS-84 for upload. GCJ-02 is accepted for local import.\n\n11. azimuth\n    Antenna azimuth.\n\nOptional fields:\n12. sector_id\n    Sector ID.\n\n13. site_type\n    Site type.\n\n14. antenna_height\n    Antenna height.\n\n15. source\n    Data source.\n\n16. created_at\n    Created time. Leave empty if unknown.\n\nNotes:\n- Keep headers exactly the same as the template when possible.\n- For uploads, make sure coordinates are WGS-84."
                            else -> throw NoWhenBranchMatchedException()
                        }
                    } else {
                        // This table uses the same two ordinals as the English table above, and
                        // the two must be kept in step.
                        notesText = when (importType.ordinal) {
                            0 -> "NR \u5de5\u53c2\u5b57\u6bb5\u8bf4\u660e\n\n\u5fc5\u586b\u5b57\u6bb5\uff1a\n1. GCellID\n   \u5c0f\u533a\u5168\u5c40\u6807\u8bc6\uff0c\u586bNCI\uff01\uff01\n\n2. CellName\n   \u5c0f\u533a\u540d\u79f0\n\n3. Longitude\n   \u7ecf\u5ea6-\u786e\u4fddWGS84\uff0cGCJ02\u7684\u8bf7\u5bfc\u5165\u672c\u5730\u7528\n\n4. Latitude\n   \u7eac\u5ea6-\u786e\u4fddWGS84\uff0cGCJ02\u7684\u8bf7\u5bfc\u5165\u672c\u5730\u7528\n\n5. Azimuth\n   \u65b9\u4f4d\u89d2\uff0c0~359\n\n6. NR_PCI\n   NR PCI\n\n7. NR_ARFCN\n   NR \u9891\u70b9\u53f7\n\n\u53ef\u9009\u5b57\u6bb5\uff1a\n8. NR_TAC\n   \u8ddf\u8e2a\u533a\u7801\n\n9. SiteType\n   \u7ad9\u578b\uff0c\u4f8b\u5982\u5b8f\u7ad9 / \u5ba4\u5206 / \u5fae\u7ad9\n\n10. AntennaHeight\n    \u5929\u7ebf\u6302\u9ad8\uff0c\u5355\u4f4d\u7c73\n\n11. Source\n    \u6570\u636e\u6765\u6e90\uff0c\u4f8b\u5982 manual / supplier / fieldtest\n\n\u6ce8\u610f\uff1a\n- \u8868\u5934\u5efa\u8bae\u76f4\u63a5\u4f7f\u7528\u6a21\u677f\uff0c\u4e0d\u8981\u624b\u6539\u6210\u5947\u602a\u5199\u6cd5\n- \u5750\u6807\u786e\u4fddWGS84\uff0cGCJ02\u7684\u8bf7\u5bfc\u5165\u672c\u5730\u7528"
                            1 -> "LTE \u5de5\u53c2\u5b57\u6bb5\u8bf4\u660e\n\n\u5fc5\u586b\u5b57\u6bb5\uff1a\n1. tac\n   \u8ddf\u8e2a\u533a\u7801\n\n2. pci\n   \u7269\u7406\u5c0f\u533a\u6807\u8bc6\n\n3. enodeb_id\n   \u57fa\u7ad9 ID\n\n4. earfcn\n   LTE \u9891\u70b9\u53f7\n\n5. cell_id\n   \u5c0f\u533a ID\n\n6. eci\n   ECI\n\n7. local_cell_id\n   \u672c\u5730\u5c0f\u533a ID\n\n8. cell_name\n   \u5c0f\u533a\u540d\u79f0\n\n9. longitude\n   \u7ecf\u5ea6-\u786e\u4fddWGS84\uff0cGCJ02\u7684\u8bf7\u5bfc\u5165\u672c\u5730\u7528\n\n10. latitude\n    \u7eac\u5ea6-\u786e\u4fddWGS84\uff0cGCJ02\u7684\u8bf7\u5bfc\u5165\u672c\u5730\u7528\n\n11. azimuth\n    \u65b9\u4f4d\u89d2\n\n\u53ef\u9009\u5b57\u6bb5\uff1a\n12. sector_id\n    \u6247\u533a ID\n\n13. site_type\n    \u7ad9\u578b\n\n14. antenna_height\n    \u5929\u7ebf\u6302\u9ad8\n\n15. source\n    \u6570\u636e\u6765\u6e90\n\n16. created_at\n    \u521b\u5efa\u65f6\u95f4(\u4e0d\u586b)\n\n\u6ce8\u610f\uff1a\n- \u8868\u5934\u6700\u597d\u4e0e\u6a21\u677f\u5b8c\u5168\u4e00\u81f4\n- \u4e0d\u8981\u4e71\u6539\u5217\u540d-\u5750\u6807\u786e\u4fddWGS84\uff0cGCJ02\u7684\u8bf7\u5bfc\u5165\u672c\u5730\u7528"
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    // The style comes from field l of the value that c.j returns for c1.ic_2.a.
                    // The same field is used for the language restart hint.
                    val textStyle = (c.j(c1.ic_2.a) as c1.hc_2).l
                    c1.ob.d(notesText, null, 0L, 0L, null, null, null, 0L, null, h7.j.p(20), 0, false, 0, 0, textStyle, c, 0, 48, 129022)
                    // This closes the node started with c.e0() above, after the text has been
                    // emitted inside it.
                    c.p(true)
                } else {
                    app.compose.dispatch.V()
                }
            }
            8 -> PlaybackKt.AbnormalityList(first as String, second as List<Any?>, third as String, p1 as g1.r_2, g1.s_2.K(7))
            9 -> {
                val c = p1 as g1.r_2
                val changed = p2 as Int
                if (app.compose.dispatch.S(changed and 1, (changed and 3) != 2)) {
                    val viewModel = first as DeveloperAuthViewModel
                    val inputState = second as g1.x0_2
                    val authState = third as g1.x0_2
                    // The button is disabled for as long as the auth state reports verifying.
                    val enabled = !(authState.value as DeveloperAuthState).isVerifying
                    // Kotlin's or on Booleans does not short-circuit, so both c.h and c.f are
                    // called on every pass.
                    val invalid = c.h(viewModel) or c.f(inputState)
                    var onClick = app.compose.dispatch.P()
                    // The value from P() is reused unless a check reported true or the value is
                    // the g1.m_2.a marker. In those cases a new AuthAction is built and stored
                    // with c.l0. Kinds 10, 15, 16, 18 and 19 follow the same pattern.
                    if (invalid || onClick === g1.m_2.a) {
                        onClick = AuthAction(22, viewModel, inputState)
                        c.l0(onClick)
                    }
                    // The button label is built from authState through ScreenContentLambda2 with
                    // 2, so it can change with the auth state.
                    c1.t_2.s(onClick as () -> Unit, null, enabled, null, null, null, o1.k.c(1409601717, ScreenContentLambda2(authState, 2), c), c, 805306368, 506)
                } else {
                    app.compose.dispatch.V()
                }
            }
            10 -> {
                val c = p1 as g1.r_2
                val changed = p2 as Int
                if (app.compose.dispatch.S(changed and 1, (changed and 3) != 2)) {
                    val context = first as Context
                    val contextChanged = c.h(context)
                    var composerObj: Any? = app.compose.dispatch.P()
                    // Only the context is checked. The s1.p_2 and state values in the slots stay
                    // as first captured until the context changes or the marker is seen.
                    if (contextChanged || composerObj === g1.m_2.a) {
                        composerObj = ContextAction(context, second as s1.p_2, third as g1.x0_2, 8)
                        c.l0(composerObj)
                    }
                    // This button is always passed false where kind 9 passes its enabled flag, and
                    // its label is the fixed PlaybackKt.actionLabel.
                    c1.t_2.s(composerObj as () -> Unit, null, false, null, null, null, PlaybackKt.actionLabel, c, 805306368, 510)
                } else {
                    app.compose.dispatch.V()
                }
            }
            11 -> m0.q0_2.h(first as u1.r_2, third as x0.j1_2, second as o1.f_2, p1 as g1.r_2, g1.s_2.K(385))
            12 -> PanelScreen.PanelContent(first as PanelState, second as () -> Unit, third as () -> Unit, p1 as g1.r_2, g1.s_2.K(1))
            13 -> PanelList.ItemList(first as List<Any?>, second as PanelItem, third as (Any?) -> Unit, p1 as g1.r_2, g1.s_2.K(385))
            14 -> {
                val c = p1 as g1.r_2
                val changed = p2 as Int
                if (app.compose.dispatch.S(changed and 1, (changed and 3) != 2)) {
                    // The first icon is shown while revealed and the second otherwise. The state
                    // that decides this sits in the third slot.
                    val revealed = SensitiveToggle.isRevealed(third as g1.x0_2)
                    c1.t3_2.a(if (revealed) first as f2.b_2 else second as f2.b_2, "Toggle sensitive", null, 0L, c, 56, 12)
                } else {
                    app.compose.dispatch.V()
                }
            }
            15 -> {
                val c = p1 as g1.r_2
                val changed = p2 as Int
                if (app.compose.dispatch.S(changed and 1, (changed and 3) != 2)) {
                    // The two callbacks are optional, and each one shows its button only when it
                    // is non-null.
                    val usageDetails = first as (() -> Unit)?
                    val debugLog = second as (() -> Unit)?
                    val appSettings = third as AppSettings
                    // The row holds at most three buttons: usage details, debug log and the extra
                    // action.
                    val scope = d0.t1_2.a(d0.i_2.a, u1.c_2.j, c, 0)
                    val nodeId = java.lang.Long.hashCode(app.compose.dispatch.T)
                    val scopeRef = c.l()
                    val baseModifier = u1.a_2.c(c, u1.o_2.a)
                    val setter = t2.g_2.b
                    c.e0()
                    if (app.compose.dispatch.S) {
                        c.k(setter)
                    } else {
                        c.o0()
                    }
                    g1.s_2.H(c, scope, t2.g_2.f)
                    g1.s_2.H(c, scopeRef, t2.g_2.e)
                    g1.s_2.y(c, nodeId, t2.g_2.g)
                    g1.s_2.D(c, t2.g_2.h)
                    g1.s_2.H(c, baseModifier, t2.g_2.d)
                    if (usageDetails != null) {
                        // Each optional button opens a group with its own key when shown and with
                        // 1392267379 when not. Each b0 is closed by the c.p(false) after its if,
                        // so the calls must stay paired.
                        c.b0(1401620327)
                        c1.t_2.h(usageDetails, null, false, null, null, ToolbarIcons.usageDetailsIcon, c, 1572864, 62)
                    } else {
                        c.b0(1392267379)
                    }
                    c.p(false)
                    if (debugLog != null) {
                        c.b0(1402170019)
                        c1.t_2.h(debugLog, null, false, null, null, ToolbarIcons.debugLogIcon, c, 1572864, 62)
                    } else {
                        c.b0(1392267379)
                    }
                    c.p(false)
                    if (appSettings.showExtraAction) {
                        c.b0(1402751579)
                        var composerObj: Any? = app.compose.dispatch.P()
                        // Only the marker is checked here, so the DefaultAction(21) built on the
                        // first pass is kept for later passes.
                        if (composerObj === g1.m_2.a) {
                            composerObj = DefaultAction(21)
                            c.l0(composerObj)
                        }
                        c1.t_2.h(composerObj as () -> Unit, null, false, null, null, ToolbarIcons.extraActionIcon, c, 1572870, 62)
                    } else {
                        c.b0(1392267379)
                    }
                    c.p(false)
                    // The three groups are closed above; this closes the node started by c.e0().
                    c.p(true)
                } else {
                    app.compose.dispatch.V()
                }
            }
            16 -> {
                val c = p1 as g1.r_2
                val changed = p2 as Int
                if (app.compose.dispatch.S(changed and 1, (changed and 3) != 2)) {
                    val show = first as g1.x0_2
                    // holder is nullable, and a null holder disables the button below.
                    val holder = second as Pair<*, *>?
                    val pluginState = third as g1.v2
                    val showChanged = c.f(show)
                    var composerObj: Any? = app.compose.dispatch.P()
                    // ToggleAction is rebuilt whenever the check on show reports true, so it
                    // always acts on the current show state.
                    if (showChanged || composerObj === g1.m_2.a) {
                        composerObj = ToggleAction(show, 15)
                        c.l0(composerObj)
                    }
                    // Enabled only when the plugin state is not busy and a holder is present;
                    // either condition alone disables the button.
                    val isValid = !(pluginState.value as PluginState).isBusy && holder != null
                    c1.t_2.s(composerObj as () -> Unit, null, isValid, null, null, null, o1.k.c(-775676094, DispatchTask2(pluginState, 8), c), c, 805306368, 506)
                } else {
                    app.compose.dispatch.V()
                }
            }
            17 -> PluginScreen.LocationRow(first as String, second as LocationState, third as u1.r_2, p1 as g1.r_2, g1.s_2.K(1))
            18 -> {
                val c = p1 as g1.r_2
                val changed = p2 as Int
                if (app.compose.dispatch.S(changed and 1, (changed and 3) != 2)) {
                    val sizeState = third as g1.x0_2
                    var composerObj: Any? = app.compose.dispatch.P()
                    if (composerObj === g1.m_2.a) {
                        // SizeCallback is built once, on the first pass, and keeps the sizeState
                        // it was given then.
                        composerObj = SizeCallback(sizeState, 6)
                        c.l0(composerObj)
                    }
                    // The callback is attached to the modifier from first before the node below is
                    // set up with it.
                    val observedModifier = r2.x_2.m(first as u1.r_2, composerObj as (Any?) -> Any?)
                    val measurePolicy = d0.p_2.d(u1.c_2.a, true)
                    val nodeId = java.lang.Long.hashCode(app.compose.dispatch.T)
                    val scope = c.l()
                    val finalModifier = u1.a_2.c(c, observedModifier)
                    val setter = t2.g_2.b
                    c.e0()
                    if (app.compose.dispatch.S) {
                        c.k(setter)
                    } else {
                        c.o0()
                    }
                    g1.s_2.H(c, measurePolicy, t2.g_2.f)
                    g1.s_2.H(c, scope, t2.g_2.e)
                    g1.s_2.y(c, nodeId, t2.g_2.g)
                    g1.s_2.D(c, t2.g_2.h)
                    g1.s_2.H(c, finalModifier, t2.g_2.d)
                    // The content from second is emitted with 0, the composer and true.
                    unnamed.d_2.u(0, second as o1.f_2, c, true)
                } else {
                    app.compose.dispatch.V()
                }
            }
            19 -> {
                val c = p1 as g1.r_2
                val changed = p2 as Int
                if (app.compose.dispatch.S(changed and 1, (changed and 3) != 2)) {
                    // Each entry pairs a tag, used for selection and callbacks, with the label
                    // that is shown.
                    val entries = first as List<Pair<String, String>>
                    val onSelect = second as (String) -> Unit
                    val selectedTag = third as String
                    val scope = d0.v_2.a(d0.i_2.g(6f), u1.c_2.m, c, 6)
                    val nodeId = java.lang.Long.hashCode(app.compose.dispatch.T)
                    val scopeRef = c.l()
                    val companionVal = u1.o_2.a
                    val baseModifier = u1.a_2.c(c, companionVal)
                    val setter = t2.g_2.b
                    c.e0()
                    if (app.compose.dispatch.S) {
                        c.k(setter)
                    } else {
                        c.o0()
                    }
                    g1.s_2.H(c, scope, t2.g_2.f)
                    g1.s_2.H(c, scopeRef, t2.g_2.e)
                    g1.s_2.y(c, nodeId, t2.g_2.g)
                    g1.s_2.D(c, t2.g_2.h)
                    g1.s_2.H(c, baseModifier, t2.g_2.d)
                    // The loop runs inside this group, which the c.p(false) after the loop closes.
                    // An empty list shows no rows, but the restart hint is still shown.
                    c.b0(390489032)
                    for (listItem in entries) {
                        val entryTag = listItem.first
                        val entryLabel = listItem.second
                        // Each row fills the width and is clipped by the 16 passed to l0.e_2.a.
                        val clippedModifier = y1.g_2.b(d0.y1_2.d(companionVal, 1.0f), l0.e_2.a(16f))
                        val rowChanged = c.f(onSelect) or c.f(entryTag)
                        var rowClick: Any? = app.compose.dispatch.P()
                        val empty = g1.m_2.a
                        // The row click and the radio click are separate LanguageSelectAction
                        // objects, built with 0 and 1, and both are rebuilt on the same checks of
                        // onSelect and the entry tag.
                        if (rowChanged || rowClick === empty) {
                            rowClick = LanguageSelectAction(onSelect, entryTag, 0)
                            c.l0(rowClick)
                        }
                        val clickableModifier = x.m_2.l(clippedModifier, false, null, rowClick as () -> Unit, 15)
                        val spacing = 8f
                        // The same 8 is used for both padding values and for the gap between the
                        // radio and the label.
                        val padded = d0.c_2.z(clickableModifier, spacing, spacing)
                        val verticalAlignment = u1.c_2.k
                        val rowLayout = d0.t1_2.a(d0.i_2.a, verticalAlignment, c, 48)
                        val nodeIdInner = java.lang.Long.hashCode(app.compose.dispatch.T)
                        val innerScope = c.l()
                        val innerModifier = u1.a_2.c(c, padded)
                        val innerSetter = t2.g_2.b
                        c.e0()
                        if (app.compose.dispatch.S) {
                            c.k(innerSetter)
                        } else {
                            c.o0()
                        }
                        g1.s_2.H(c, rowLayout, t2.g_2.f)
                        g1.s_2.H(c, innerScope, t2.g_2.e)
                        g1.s_2.y(c, nodeIdInner, t2.g_2.g)
                        g1.s_2.D(c, t2.g_2.h)
                        g1.s_2.H(c, innerModifier, t2.g_2.d)
                        // Selection is a plain string match. If no tag equals selectedTag, no
                        // radio is selected; if tags repeat, every matching row is selected.
                        val isSelected = selectedTag == entryTag
                        val buttonChanged = c.f(onSelect) or c.f(entryTag)
                        var buttonClick: Any? = app.compose.dispatch.P()
                        if (buttonChanged || buttonClick === empty) {
                            buttonClick = LanguageSelectAction(onSelect, entryTag, 1)
                            c.l0(buttonClick)
                        }
                        c1.f7_2.a(isSelected, buttonClick as () -> Unit, null, false, null, c, 0)
                        d0.c_2.h(c, d0.y1_2.p(companionVal, spacing))
                        c1.ob.d(entryLabel, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            (c.j(c1.ic_2.a) as c1.hc_2).k, c, 0, 0, 131070)
                        // This closes the inner row node started by the c.e0() above for this
                        // entry.
                        c.p(true)
                    }
                    c.p(false)
                    // The hint text comes from a string resource, and its colour from field s of
                    // c1.l1_2.a.
                    val restartHint = xg.a_2.K(R.string.settings_language_restart_hint, c)
                    val hintStyle = (c.j(c1.ic_2.a) as c1.hc_2).l
                    c1.ob.d(restartHint, null, (c.j(c1.l1_2.a) as c1.k1_2).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, hintStyle,
                        c, 0, 0, 131066)
                    // This closes the outer node, after the entry group and the hint.
                    c.p(true)
                } else {
                    app.compose.dispatch.V()
                }
            }
            20 -> LanguageSettings.LanguagePicker(first as String, second as (String) -> Unit, third as () -> Unit, p1 as g1.r_2, g1.s_2.K(385))
            21 -> vk.a_2.c(first as u5.d_2, third as r1.b_2, second as o1.f_2, p1 as g1.r_2, g1.s_2.K(385))
            22 -> {
                // Here p1 is a Float and p2 is ignored; the value is passed into b1.g_2 with the
                // second and third slots.
                val value = p1 as Float
                lh.y_2.w(first as lh.v_2, null, b1.g_2(value, second as v.w0_2, third as u5.d_2, null), 3)
            }
            else -> {
                // Scrolls by the part of the requested offset not yet consumed and adds what was used
                val consumed = first as Ref.FloatRef
                // consumed is a FloatRef shared between calls, so it keeps adding up across
                // repeated invocations.
                val scrollState = second as z.g2_2
                val scrollScope = third as z.e2_2
                val value = p1 as Float
                // Only the part not yet consumed is requested. For example, with a target of 100
                // and 30 already consumed, 70 goes through scrollState.d and h.
                val delta = scrollState.h(scrollState.d(value - consumed.element))
                val state = scrollScope.a
                // Whatever the scroll actually used is added, so the next call with the same
                // target asks only for what is still left.
                val used = scrollState.d(scrollState.g(state.c(state.k, delta, 1)))
                consumed.element += used
            }
        }
        // Every kind other than 2 returns Unit.
        return Unit
    }

    /**
     * The parameters come in the order first, third, second, and the flags argument is ignored.
     */
    constructor(first: Any?, third: Any?, second: o1.f_2, @Suppress("UNUSED_PARAMETER") flags: Int, kind: Int) : this(first, second, third, kind)

    /**
     * This constructor fixes kind 2, the tab row, taking the tabs, the divider function and the
     * indicator function.
     */
    constructor(second: o1.f_2, first: Function2<*, *, *>, third: Function3<*, *, *, *>) : this(first, second, third, 2)

    /**
     * This constructor fixes kind 18, storing the modifier, the size state and the content in
     * their slots.
     */
    constructor(first: u1.r_2, third: g1.x0_2, second: o1.f_2) : this(first, second, third, 18)
}
