/*
 * Supplies the content for two slots and picks one by caseIndex; the five constructor values and
 * the three invoke arguments are cast to whatever that case needs. Case 0 passes CardSingletons
 * text to c1.e4_2.a, then emits two c1.t_2.b buttons running LauncherClickAction for the two
 * launchers with labels following the two Boolean states, and a c1.t_2.l button running
 * ActionLambda case 0. Any other case splits items into rows of two or four, emits one BandChip
 * per item and pads the last row. Click lambdas are read from composer.P and only built anew, then
 * passed to composer.l0, when a key check reports a change or P returns g1.m_2.a.
 */
package app.cellinfo

import android.content.Context
import androidx.compose.runtime.MutableState
import app.zaltanex.BandChip
import app.lambdas.IndexedCallbackLambda

// Composable bodies driven directly through the composer: case 0 fills a card, the other lays items out in rows.
class ContentLambda(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?, val caseIndex: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(v1: Any?, v2: Any?, v3: Any?) {
        when (caseIndex) {
            0 -> {
                // These casts throw ClassCastException if the values do not match, so case 0 must
                // be built with two launchers, a Context and two Boolean states.
                val firstLauncher = first as c.o_2
                val secondLauncher = second as c.o_2
                val ctx = third as Context
                val onLteVisibleLabelChange = fourth as MutableState<Boolean>
                val onNrVisibleLabelChange = fifth as MutableState<Boolean>
                val cardScope = v1 as d0.x_2
                val composer = v2 as g1.r_2
                val changed = v3 as Int
                // The gate gets the low bit of changed and whether its 0x11 bits differ from 16:
                // changed 16 masks to 16 and passes false, while 0, 1 or 17 all pass true.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    c1.e4_2.a(CardSingletons.title, null, CardSingletons.description, null, 0.0f, 0.0f, composer, 3078)
                    c1.t_2.d(null, 0.0f, 0L, composer, 0, 7)
                    val firstChanged = composer.h(firstLauncher)
                    var firstClick = composer.P()
                    val empty = g1.m_2.a
                    // A new LauncherClickAction is made only when h reports a change for the
                    // launcher or P returns the same object as g1.m_2.a; otherwise the object from
                    // P is used as it is.
                    if (firstChanged || firstClick === empty) {
                        firstClick = LauncherClickAction(firstLauncher, onLteVisibleLabelChange, 0)
                        composer.l0(firstClick)
                    }
                    // The third argument is the negation of the LTE state's value, so it flips
                    // whenever that state changes.
                    c1.t_2.b(firstClick as () -> Any?, null, !onLteVisibleLabelChange.value, null, null, null, null, null,
                        o1.k.c(108868652, StateLabelContent(onLteVisibleLabelChange, 0), composer), composer, 805306368, 506)
                    val secondChanged = composer.h(secondLauncher)
                    var secondClick = composer.P()
                    if (secondChanged || secondClick === empty) {
                        secondClick = LauncherClickAction(secondLauncher, onNrVisibleLabelChange, 1)
                        composer.l0(secondClick)
                    }
                    c1.t_2.b(secondClick as () -> Any?, null, !onNrVisibleLabelChange.value, null, null, null, null, null,
                        o1.k.c(-122024029, StateLabelContent(onNrVisibleLabelChange, 1), composer), composer, 805306368, 506)
                    val contextChanged = composer.h(ctx)
                    var settingsClick = composer.P()
                    if (contextChanged || settingsClick === empty) {
                        // ActionLambda case 0 opens the system location source settings with
                        // FLAG_ACTIVITY_NEW_TASK; this action is keyed on ctx alone.
                        settingsClick = ActionLambda(ctx, 0)
                        composer.l0(settingsClick)
                    }
                    c1.t_2.l(settingsClick as () -> Any?, null, false, null, null, null, null, CardSingletons.settingsLabel, composer, 805306368, 510)
                } else {
                    // Taken when S returns false; no card content is emitted on this path.
                    composer.V()
                }
            }
            else -> {
                val items = first as ArrayList<*>
                val label = second as String
                val selectedItems = third as Set<Int>
                val enabledItems = fourth as Set<Int>
                val onItemClick = fifth as (Any?, Any?) -> Any?
                val scope = v1 as d0.u_2
                val composer = v2 as g1.r_2
                var changed = v3 as Int
                // When both bits of 6 are clear, 4 or 2 is added from composer.f(scope). Starting
                // at 0, this gives 4 or 2, which mask with 0x13 to 0 or 2, never 18, so the gate
                // below passes true.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(scope)) 4 else 2)
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    val density = scope.a
                    val constraints = scope.b
                    // Four columns when the available width reaches the threshold, otherwise two.
                    val columns = if (q3.f_2.a(if (q3.a_2.d(constraints)) density.P(q3.a_2.h(constraints)) else Float.POSITIVE_INFINITY, 520) >= 0) 4 else 2
                    val columnPolicy = d0.v_2.a(d0.i_2.g(6), u1.c_2.m, composer, 6)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val modifier = u1.o_2.a
                    val columnModifier = u1.a_2.c(composer, modifier)
                    val columnFactory = t2.g_2.b
                    // Each row repeats this sequence: e0, then k with the factory when composer.S
                    // is true or o0 otherwise, then the five s_2 writes.
                    composer.e0()
                    if (composer.S) {
                        composer.k(columnFactory)
                    } else {
                        composer.o0()
                    }
                    g1.s_2.H(composer, columnPolicy, t2.g_2.f)
                    g1.s_2.H(composer, columnLocals, t2.g_2.e)
                    g1.s_2.y(composer, columnHash, t2.g_2.g)
                    g1.s_2.D(composer, t2.g_2.h)
                    g1.s_2.H(composer, columnModifier, t2.g_2.d)
                    composer.b0(-347151167)
                    // chunked(columns) makes rows of at most columns items: 5 items with 4 columns
                    // give rows of 4 and 1, and an empty list emits no rows.
                    for (list in items.chunked(columns)) {
                        val rowModifierSource = d0.y1_2.d(modifier, 1.0f)
                        val rowPolicy = d0.t1_2.a(d0.i_2.g(8), u1.c_2.j, composer, 6)
                        val rowHash = composer.T.hashCode()
                        val rowLocals = composer.l()
                        val rowModifier = u1.a_2.c(composer, rowModifierSource)
                        val rowFactory = t2.g_2.b
                        composer.e0()
                        if (composer.S) {
                            composer.k(rowFactory)
                        } else {
                            composer.o0()
                        }
                        g1.s_2.H(composer, rowPolicy, t2.g_2.f)
                        g1.s_2.H(composer, rowLocals, t2.g_2.e)
                        g1.s_2.y(composer, rowHash, t2.g_2.g)
                        g1.s_2.D(composer, t2.g_2.h)
                        g1.s_2.H(composer, rowModifier, t2.g_2.d)
                        composer.b0(454686452)
                        val iterator = list.iterator()
                        while (iterator.hasNext()) {
                            // Every element of items must be a Number; it becomes an Int before
                            // the set lookups and the key check.
                            val item = (iterator.next() as Number).toInt()
                            val contains = selectedItems.contains(item)
                            val contains1 = enabledItems.contains(item)
                            // Unlike ||, or evaluates both sides, so f and d are both called on
                            // every pass, whatever the first result is.
                            val keysChanged = composer.f(onItemClick) or composer.d(item)
                            var onClick = composer.P()
                            if (keysChanged || onClick === g1.m_2.a) {
                                onClick = IndexedCallbackLambda(onItemClick, item, 1)
                                composer.l0(onClick)
                            }
                            val click = onClick as (Any?) -> Any?
                            if (!(1.0f > 0.0)) {
                                e0.a_2.a("invalid weight; must be greater than zero")
                            }
                            // The two Boolean arguments are whether item is in selectedItems and
                            // whether it is in enabledItems; each chip and spacer gets the same
                            // d0.g1_2(1.0f, true) value.
                            BandChip(item, label, contains, contains1, click,
                                d0.g1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), composer, 0)
                        }
                        // Each b0 here is followed later by a p(false), and each e0 by a p(true),
                        // in nested order; any new emission belongs between a matching pair.
                        composer.p(false)
                        composer.b0(454700944)
                        // Pad a short last row with weighted spacers so cells keep their width.
                        val remaining = columns - list.size
                        // With 4 columns and a last row of 1 item, remaining is 3 and three
                        // spacers are added; full rows give 0 and skip the loop.
                        for (i3 in 0 until remaining) {
                            if (!(1.0f > 0.0)) {
                                e0.a_2.a("invalid weight; must be greater than zero")
                            }
                            d0.c_2.h(composer, d0.g1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true))
                        }
                        composer.p(false)
                        composer.p(true)
                    }
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
        }
    }
}
