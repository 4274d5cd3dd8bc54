/*
 * Draws one of two card bodies for the frequency calculator, chosen by kind. Kind 0 puts the
 * message as a title over a localized scope hint in a column padded by 14. Every other kind puts
 * the message, formatted into a localized error prefix, in the error color with padding 12. The
 * object is invoked as a three-argument callback (scope, composer, an Int of flags). Each branch
 * runs its body only when composer.S returns true and calls composer.V() otherwise.
 */
package app.zaltanex

import app.cell.hc_2
import app.cell.ic_2
import app.cell.ob
import com.welrelor.networkhelper.R
import d0.y1_2
import app.cell.k
import app.cell.l
import c1.s
import c1.z
import g1.*

class FrequencyCalcCardContent(
    val message: String,
    val kind: Int,
) : vg.g_2 {
    // Only kind 0 is special. Any other value, including negatives, falls through to the error
    // branch.
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? = when (kind) {
        0 -> {
            val scope = o1 as d0.x_2
            val composer = o2 as g1.r_2
            val tags = o3 as Int
            // The second argument is false only when bit 4 of tags is set and bit 0 is clear. For
            // example, tags 16 or 18 give false, while 0 or 17 give true.
            if (composer.S(tags and 1, (tags and 17) != 16)) {
                val modifier = u1.o_2.a
                val padded = d0.c_2.y(modifier, 14)
                // The measure policy, key hash, local map and materialized modifier built here are
                // consumed by the g1.s_2 calls after the factory branch, each paired with a
                // different t2.g_2 field.
                val measurePolicy = d0.v_2.a(d0.i_2.c, u1.c_2.m, composer, 0)
                val keyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = u1.a_2.c(composer, padded)
                // Create or reuse the column layout node and apply its settings
                val factory = t2.g_2.b
                // The factory is used only on the composer.S path; the other path calls o0()
                // instead. Both paths are followed by the same five g1.s_2 calls.
                composer.e0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.o0()
                }
                g1.s_2.H(composer, measurePolicy, t2.g_2.f)
                g1.s_2.H(composer, localMap, t2.g_2.e)
                g1.s_2.y(composer, keyHash, t2.g_2.g)
                g1.s_2.D(composer, t2.g_2.h)
                g1.s_2.H(composer, materialized, t2.g_2.d)
                // One typography lookup key serves both texts: the title takes field k and the
                // hint takes field l.
                val typographyKey = ic_2.a
                val titleStyle = (composer.j(typographyKey) as hc_2).k
                ob.d(message, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131070)
                // Sits between the title and the hint, built from the unpadded base modifier and
                // the value 4.
                d0.c_2.h(composer, y1_2.f(modifier, 4))
                val hint = xg.a_2.K(R.string.freq_calc_scope_hint, composer)
                val bodyStyle = (composer.j(typographyKey) as hc_2).l
                // Unlike the title call, this passes a color read from c1.l1_2.a as the third
                // argument, so the hint is drawn in that color instead of the default.
                ob.d(
                    hint,
                    null,
                    (composer.j(c1.l1_2.a) as c1.k1_2).s,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    bodyStyle,
                    composer,
                    0,
                    0,
                    131066
                )
                // Called only after the column's children, at the end of the drawing branch.
                composer.p(true)
            } else {
                composer.V()
            }
            Unit
        }
        else -> {
            val scope = o1 as d0.x_2
            val composer = o2 as g1.r_2
            val tags = o3 as Int
            if (composer.S(tags and 1, (tags and 17) != 16)) {
                // The message is passed as the single format argument to the error-prefix string
                // resource, so the prefix text decides where it appears.
                val detail = xg.a_2.L(R.string.state_error_prefix, arrayOf<Any?>(message), composer)
                val errorColor = (composer.j(c1.l1_2.a) as c1.k1_2).z
                val titleStyle = (composer.j(ic_2.a) as hc_2).k
                // Uses the title style from field k, the error color from field z, and padding 12
                // on the base modifier.
                ob.d(
                    detail,
                    d0.c_2.y(u1.o_2.a, 12),
                    errorColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    titleStyle,
                    composer,
                    48,
                    0,
                    131064
                )
            } else {
                composer.V()
            }
            Unit
        }
    }
}
