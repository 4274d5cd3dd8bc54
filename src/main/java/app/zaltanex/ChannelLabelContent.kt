package app.zaltanex

import app.cell.hc_2
import app.cell.ic_2
import app.cell.ob
import d0.t1_2
import d0.y1_2

class ChannelLabelContent(
    val selected: Boolean,
    val onClick: (Boolean) -> Unit,
    val label: String,
    val index: Int,
    val highlighted: Boolean,
) : (g1.r_2, Int) -> Any? {
    override fun invoke(
        composer: g1.r_2,
        changed: Int,
    ): Any? {
        // The body is skipped when the changed bits show no input changed and the composer may
        // skip; otherwise the row is rebuilt.
        if (composer.S(changed and 1, (changed and 3) != 2)) {
            val modifier = u1.o_2.a
            val rowModifier = d0.c_2.z(y1_2.d(modifier, 1.0f), 8, 4)
            val verticalAlignment = u1.c_2.k
            val rowPolicy = t1_2.a(d0.i_2.a, verticalAlignment, composer, 48)
            val rowKeyHash = java.lang.Long.hashCode(composer.T)
            val rowLocals = composer.l()
            val rowMaterialized = u1.a_2.c(composer, rowModifier)
            val nodeConstructor = t2.g_2.b
            composer.e0()
            // A new node is created on first insertion; during recomposition the existing node is
            // reused.
            if (composer.S) {
                composer.k(nodeConstructor)
            } else {
                composer.o0()
            }
            val setMeasurePolicy = t2.g_2.f
            g1.s_2.H(composer, rowPolicy, setMeasurePolicy)
            val setLocals = t2.g_2.e
            g1.s_2.H(composer, rowLocals, setLocals)
            val setKeyHash = t2.g_2.g
            g1.s_2.y(composer, rowKeyHash, setKeyHash)
            val keyHashHook = t2.g_2.h
            g1.s_2.D(composer, keyHashHook)
            val setModifier = t2.g_2.d
            g1.s_2.H(composer, rowMaterialized, setModifier)
            // The selection control comes before the text column, so it sits at the start of the
            // row.
            c1.u0_2.a(selected, onClick, null, false, null, composer, 0)
            val columnPolicy = d0.v_2.a(d0.i_2.g(1), u1.c_2.m, composer, 6)
            val columnKeyHash = java.lang.Long.hashCode(composer.T)
            val columnLocals = composer.l()
            val columnMaterialized = u1.a_2.c(composer, modifier)
            composer.e0()
            if (composer.S) {
                composer.k(nodeConstructor)
            } else {
                composer.o0()
            }
            g1.s_2.H(composer, columnPolicy, setMeasurePolicy)
            g1.s_2.H(composer, columnLocals, setLocals)
            s1.t_2.q(columnKeyHash, composer, setKeyHash, composer, keyHashHook)
            g1.s_2.H(composer, columnMaterialized, setModifier)
            val prefix = label.uppercase()
            // Only the N and B prefixes (after upper-casing) have a band-name table; any other
            // prefix gets no name.
            val bandName = if (prefix == "N") {
                (BandNames.nrBands as Map<*, *>)[index] as String?
            } else if (prefix == "B") {
                (BandNames.lteBands as Map<*, *>)[index] as String?
            } else {
                null
            }
            // The result is trimmed so a missing band name leaves no trailing space, for example
            // "B3 " becomes "B3".
            val text = (label + index + " " + (bandName ?: "")).trim()
            val style = (composer.j(ic_2.a) as hc_2).k
            val weight = if (highlighted) i3.l_2.e else i3.l_2.c
            val color: Long
            if (highlighted) {
                // Each colour branch opens its own group key and is closed below, so recomposition
                // keeps both branches apart.
                composer.b0(-1817641296)
                color = (composer.j(c1.l1_2.a) as c1.k1_2).a
            } else {
                composer.b0(-1817640046)
                color = (composer.j(c1.l1_2.a) as c1.k1_2).q
            }
            composer.p(false)
            ob.d(text, null, color, 0L, null, weight, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131002)
            // The two closing calls end the column first, then the row, in the reverse of their
            // opening order.
            composer.p(true)
            composer.p(true)
        } else {
            composer.V()
        }
        return Unit
    }
}
