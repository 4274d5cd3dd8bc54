/*
 * Dispatches one three-argument call to one of eight bodies, chosen by the integer a that is fixed
 * at construction; the secondary constructor always picks 7, which lands in the else branch. The
 * four stored values b, c, d and e are cast to whatever each branch needs, so a given a only works
 * with values of the matching types. Every branch reads the second argument as g1.r_2. Branch 0
 * reads the first argument as a modifier, extends it and returns it. Every other branch reads the
 * third argument as Int flag bits, runs its body only when composer.S approves those bits and
 * otherwise calls composer.V(), then returns Unit. Objects built inside a branch are handed to
 * composer.l0 and rebuilt only when the value from composer.P() is the marker g1.m_2.a or a listed
 * change check returns true.
 */
package m0

import android.content.Context

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import app.cell.e3_2
import app.cell.n5_2
import app.cell.ob
import app.cell.q6_2
import app.cell.s2_2
import app.cell.t3_2

import com.welrelor.networkhelper.R

import d0.y1_2

/**
 * The four Any? fields carry per-branch inputs with no fixed type, and a selects the branch; a
 * value of a outside 0 to 6 falls to else.
 */
class d1_2(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val a: Int,
) : vg.g_2 {

    /**
     * With a fixed at 7 this builds the else branch, which reads only b as vg.f_2 and d and e; c
     * is stored but never read there.
     */
    constructor(b: vg.f_2, c: y.d_2, d: vg.g_2, e: vg.a_2) : this(b, c, d, e, 7)

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // Start value that branch 0 returns unchanged when its condition fails, and that branch 2
        // uses for its empty-state column.
        var modifier: u1.r_2 = u1.o_2.a
        // Identity marker: a slot from composer.P() equal to it has no stored object yet, so a new
        // one is built.
        val emptyComposer: g1.f_2 = g1.m_2.a
        return when (a) {
            6 -> {
                // arg fails on a value that is not a List, null included, so branch 6 needs all
                // four fields to be lists.
                val band2gList = arg(b)
                val band5gList = arg(c)
                val band6gList = arg(d)
                val band60gList = arg(e)
                val composer = second as g1.r_2
                var bits = third as Int
                // The second argument is false only when bit 0 is clear and bit 4 is set; for bits
                // = 0x10, (bits and 0x11) is 16, so it is false.
                if (composer.S(bits and 1, (bits and 0x11) != 16)) {
                    // Counts the entries with a non-zero value in each band
                    val count2g = band2gList.count { (it as rd.a_2).a != 0 }
                    // For entries whose a fields are 0, 5 and 2, count2g is 2; the count is taken
                    // again on every pass through this branch.
                    sd.f_2.f("2G", count2g, composer, 6)
                    val count5g = band5gList.count { (it as rd.a_2).a != 0 }
                    sd.f_2.f("5G", count5g, composer, 6)
                    val count6g = band6gList.count { (it as rd.a_2).a != 0 }
                    sd.f_2.f("6G", count6g, composer, 6)
                    val count60g = band60gList.count { (it as rd.a_2).a != 0 }
                    sd.f_2.f("60G", count60g, composer, 6)
                } else composer.V()
                Unit
            }
            5 -> {
                val composer = second as g1.r_2
                var bits = third as Int
                // Nulls are passed on unchanged; the first label here is "2.4G", while branch 6
                // uses "2G".
                val band24 = b as Boolean?
                val band5 = c as Boolean?
                val band6 = d as Boolean?
                val band60 = e as Boolean?
                if (composer.S(bits and 1, (bits and 0x11) != 16)) {
                    sd.f_2.b("2.4G", band24, composer, 6)
                    sd.f_2.b("5G", band5, composer, 6)
                    sd.f_2.b("6G", band6, composer, 6)
                    sd.f_2.b("60G", band60, composer, 6)
                } else composer.V()
                Unit
            }
            4 -> {
                // Unlike branches 5 and 6, this one also reads the first argument, the scope the
                // rest of the body draws on.
                val scope = first as e3_2
                val composer = second as g1.r_2
                var bits = third as Int
                val text = b as String?
                val stateY = c as g1.x0_2
                val list = d as List<*>?
                val callback = e as vg.d_2?
                if ((bits and 6) == 0) bits = bits or (if ((bits and 8) == 0) { if (composer.f(scope)) 4 else 2 } else { if (composer.h(scope)) 4 else 2 })
                if (composer.S(bits and 1, (bits and 0x13) != 18)) {
                    val outer = y1_2.d(scope.b(), 1.0f)
                    var onValue = composer.P()
                    // Built from qd.b_2(16) only on the first pass, since no change check guards
                    // it.
                    if (onValue === emptyComposer) { onValue = qd.b_2(16); composer.l0(onValue) }
                    q6_2.a(text, onValue as vg.d_2, outer, false, true, null, sd.f_2.b, null, o1.k.c(749841293, s2_2(stateY, 11), composer), null, false, null, null, null, false, 0, 0, null, null, composer, 806903856, 0, 8388008)
                    // The cast fails unless stateY holds a Boolean, so stateY must be created with
                    // one.
                    val expanded = stateY.getValue() as Boolean
                    var onDismiss = composer.P()
                    // Like onValue, built once and tied to the first stateY seen.
                    if (onDismiss === emptyComposer) { onDismiss = ne.w0_2(stateY, 26); composer.l0(onDismiss) }
                    // The last argument keeps 6 and moves bits 1 and 2 up three places into the
                    // 112 mask; for bits = 4 it is 6 or 32 = 38.
                    scope.a(expanded, onDismiss as vg.a_2, null, null, false, null, 0L, 0.0f, 0.0f, o1.k.c(522463974, sd.c_2(1, stateY, list, callback), composer), composer, 48, 6 or (bits shl 3 and 112))
                } else composer.V()
                Unit
            }
            3 -> {
                val composer = second as g1.r_2
                var bits = third as Int
                val settings = b as re.b_2
                val options = c as c.o_2?
                val context = d as Context?
                val callback = e as vg.d_2?
                if (composer.S(bits and 1, (bits and 0x11) != 16)) {
                    val label = settings.h
                    val size = settings.i
                    // Each of the three objects below has its own inputs: title depends only on
                    // options, and description depends on context, callback and settings.
                    val changed1 = composer.h(options)
                    var rememberedTitle = composer.P()
                    if (changed1 || rememberedTitle === emptyComposer) { rememberedTitle = le.r_2(options, 2); composer.l0(rememberedTitle) }
                    val title = rememberedTitle as vg.a_2
                    val changed2 = composer.h(context) or composer.f(callback) or composer.f(settings)
                    var rememberedDescription = composer.P()
                    if (changed2 || rememberedDescription === emptyComposer) { rememberedDescription = n5_2(context, callback, settings, 18); composer.l0(rememberedDescription) }
                    val description = rememberedDescription as vg.a_2
                    val changed3 = composer.f(callback) or composer.f(settings)
                    var onSelect = composer.P()
                    // onSelect is rebuilt when callback or settings changes, not when context or
                    // options does.
                    if (changed3 || onSelect === emptyComposer) { onSelect = re.g_2(callback, settings, 7); composer.l0(onSelect) }
                    re.a_2.b(label, size, title, description, onSelect as vg.d_2, composer, 0)
                } else composer.V()
                Unit
            }
            2 -> {
                val composer = second as g1.r_2
                var bits = third as Int
                val session = b as s1.p_2
                val scope = c as lh.v_2?
                val collector = d as bf.u_2?
                val stateX = e as g1.x0_2
                if (composer.S(bits and 1, (bits and 0x11) != 16)) {
                    val alignBox = y1_2.c
                    val titleSize = c1.l1_2.a
                    val outer = x.m_2.f(alignBox, (composer.j(titleSize) as c1.k1_2).p, b2.z_2.b)
                    // Read once here for the pointer wrapper, then again below to choose between
                    // the empty hint and the floorplan.
                    val state = stateX.getValue() as b2.e_2?
                    val count: Int = session.size
                    val anyChanged = composer.h(scope) or composer.h(collector)
                    var lambda = composer.P()
                    // The handler is rebuilt only when scope or collector changes; stateX and
                    // session are captured but not checked.
                    if (anyChanged || lambda === emptyComposer) {
                        lambda = l1_2(scope, stateX, session, collector)
                        composer.l0(lambda)
                    }
                    val handler = lambda as PointerInputEventHandler
                    val sizing = n2.j0_2.a
                    val inner = outer.c(n2.i0_2(state, count, handler, 4))
                    val box = d0.p_2.d(u1.c_2.e, false)
                    // hash and composition are taken before e0() and then written with box, the D
                    // call and merged in this fixed order; the column below repeats the same
                    // pattern.
                    val hash = composer.T.hashCode()
                    val composition = composer.l()
                    val merged = u1.a_2.c(composer, inner)
                    val ctor = t2.g_2.b
                    composer.e0()
                    if (composer.S) composer.k(ctor) else composer.o0()
                    val setBox = t2.g_2.f
                    g1.s_2.H(composer, box, setBox)
                    val setComposition = t2.g_2.e
                    g1.s_2.H(composer, composition, setComposition)
                    val hashInt = hash
                    val setHash = t2.g_2.g
                    g1.s_2.y(composer, hashInt, setHash)
                    val applier = t2.g_2.h
                    g1.s_2.D(composer, applier)
                    val setMerged = t2.g_2.d
                    g1.s_2.H(composer, merged, setMerged)
                    val state1 = stateX.getValue() as b2.e_2?
                    if (state1 == null) {
                        composer.b0(90516244)
                        val vertical = u1.c_2.n
                        val column = d0.v_2.a(d0.i_2.c, vertical, composer, 48)
                        val hash1 = composer.T.hashCode()
                        val composition1 = composer.l()
                        val merged1 = u1.a_2.c(composer, modifier)
                        composer.e0()
                        if (composer.S) composer.k(ctor) else composer.o0()
                        g1.s_2.H(composer, column, setBox)
                        g1.s_2.H(composer, composition1, setComposition)
                        s1.t_2.q(hash1, composer, setHash, composer, applier)
                        g1.s_2.H(composer, merged1, setMerged)
                        // Builds the upload icon once and caches it
                        var icon = yn.e_2.b
                        if (icon == null) {
                            val builder = g2.e_2("Filled.FileUpload", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val tint = g2.h0_2.a
                            val brush = b2.n0_2(b2.r_2.b)
                            val path = a8.b_2(2)
                            path.p(9.0f, 16.0f); path.m(6.0f); path.u(-6.0f); path.m(4.0f)
                            path.o(-7.0f, -7.0f); path.o(-7.0f, 7.0f); path.m(4.0f); path.i()
                            path.p(5.0f, 18.0f); path.m(14.0f); path.u(2.0f); path.n(5.0f, 20.0f); path.i()
                            g2.e_2.a(builder, path.a, brush)
                            icon = builder.b()
                            yn.e_2.b = icon
                        }
                        // The icon is drawn at 36 with a colour taken from the same
                        // composer.j(titleSize) value used for the outer modifier.
                        t3_2.b(icon, null, y1_2.l(modifier, 36f), (composer.j(titleSize) as c1.k1_2).s, composer, 432, 0)
                        ob.d(xg.a_2.K(R.string.indoor_drive_empty_hint, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                        // These close the column opened after b0(90516244), in the reverse order
                        // of how it was set up.
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.b0(91085993)
                        x.m_2.d(state1, xg.a_2.K(R.string.indoor_drive_floorplan, composer), y1_2.c, r2.h_2.b, 0.0f, composer, 24960, 232)
                        var onClick = composer.P()
                        // Built once from session with no change check, so it stays tied to the
                        // first session seen.
                        if (onClick === emptyComposer) { onClick = h0.v0_2(14, session); composer.l0(onClick) }
                        x.m_2.b(54, composer, y1_2.c, onClick as vg.d_2)
                        composer.p(false)
                    }
                    composer.p(true)
                } else composer.V()
                Unit
            }
            0 -> {
                // This branch reads no flag bits and has no else path calling V(); it always
                // returns modifier.
                val config = b as b2.n0_2
                val zaltaNex = c as u0_2
                val info = d as j3.y_2
                val bandMask = info.b
                val channel = e as j3.r_2?
                val modOne = first as u1.r_2
                val composer = second as g1.r_2
                composer.b0(-84507373)
                val enabled = composer.j(u2.h1_2.w) as Boolean
                val changed = composer.g(enabled)
                var wrapped = composer.P()
                if (changed || wrapped === emptyComposer) { wrapped = v0.i_2(enabled); composer.l0(wrapped) }
                val holder = wrapped as v0.i_2
                // pick is 0 only when config.a is exactly 16L, and a 0 skips the extension below.
                val pick = if (config.a == 16L) 0 else 1
                // All four tests must hold: the Boolean from composer.j(u2.h1_2.t), zaltaNex.b(),
                // e3.s0_2.c of the band mask, and a non-zero pick.
                if ((composer.j(u2.h1_2.t) as u2.t1_2).a.getValue() as Boolean && zaltaNex.b() && e3.s0_2.c(bandMask) && pick != 0) {
                    composer.b0(-707487962)
                    val key = info.a
                    val cfg = e3.s0_2(bandMask)
                    val keyChanged = composer.h(holder)
                    var slot = composer.P()
                    if (keyChanged || slot === emptyComposer) { slot = ag.r_2(holder, null, 19); composer.l0(slot) }
                    // key and cfg come from info, and slot is rebuilt only when holder changes.
                    g1.s_2.h(key, cfg, slot as vg.f_2, composer)
                    val anyChanged = composer.h(holder) or composer.h(channel) or composer.f(info) or composer.h(zaltaNex) or composer.f(config)
                    var lambda = composer.P()
                    if (anyChanged || lambda === emptyComposer) {
                        lambda = androidx.navigation.internal.g_2(holder, channel, info, zaltaNex, config, 2)
                        composer.l0(lambda)
                    }
                    // Only this path replaces modifier, so the returned value keeps u1.o_2.a
                    // unless all four tests passed.
                    modifier = y1.g_2.f(modOne, lambda as vg.d_2)
                    composer.p(false)
                } else {
                    composer.b0(-705473241)
                    composer.p(false)
                }
                composer.p(false)
                modifier
            }
            1 -> {
                val stateA = b as g1.x0_2?
                val stateB = c as g1.x0_2?
                val integer = d as Int?
                val list = e as List<*>?
                val padding = first as d0.n1_2
                val composer = second as g1.r_2
                var bits = third as Int
                // Here the added 4 or 2 depends only on composer.f(padding).
                if ((bits and 6) == 0) bits = bits or (if (composer.f(padding)) 4 else 2)
                if (composer.S(bits and 1, (bits and 0x13) != 18)) {
                    val outer = d0.c_2.x(y1_2.c, padding)
                    val f1 = 18f
                    // Equal 18f on all four sides, with 12f passed to d0.i_2.g for g.
                    val p1 = d0.p1_2(f1, f1, f1, f1)
                    val g = d0.i_2.g(12f)
                    val anyChanged = composer.f(stateA) or composer.f(stateB) or composer.f(integer) or composer.h(list)
                    var lambda = composer.P()
                    // Rebuilt when any of stateA, stateB, integer or list changes.
                    if (anyChanged || lambda === emptyComposer) { lambda = androidx.navigation.internal.k(integer, list, stateA, stateB, 5); composer.l0(lambda) }
                    yn.a_2.b(24960, 490, g, p1, null, composer, null, outer, lambda as vg.d_2, null, null, false)
                } else composer.V()
                Unit
            }
            else -> {
                val content = b as vg.f_2
                val action = d as vg.g_2?
                val onClick = e as vg.a_2?
                val colors = first as y.c_2
                val composer = second as g1.r_2
                var bits = third as Int
                if ((bits and 6) == 0) bits = bits or (if (composer.f(colors)) 4 else 2)
                if (composer.S(bits and 1, (bits and 0x13) != 18)) {
                    // The text comes from calling content with the composer; the cast fails if
                    // content does not return a String.
                    val label = content.invoke(composer, 0) as String
                    // A blank label only triggers c0.b_2.c with this message.
                    if (dh.o_2.q0(label)) c0.b_2.c("Label must not be blank")
                    val enabled = true
                    // Shifts the low flag bits into the 7168 mask; for bits = 4 the result is
                    // 2048.
                    val flags = (bits shl 9) and 7168
                    y.b_2.a.h(label, enabled, colors, action, onClick, composer, flags)
                } else composer.V()
                Unit
            }
        }
    }

    /**
     * Unchecked cast used by branch 6; the element type of the list is not checked.
     */
    private fun arg(value: Any?): List<*> = value as List<*>
}
