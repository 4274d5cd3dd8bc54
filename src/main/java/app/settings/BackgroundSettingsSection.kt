/*
 * Draws the background settings block as one column holding, in order, a title and description, a
 * preview box, an opacity label with a slider, and a row with pick and remove buttons. The preview
 * box shows backgroundImage when it is set, with a value derived from opacity, and always adds an
 * overlay drawn by EnabledStateContent. Every layout node here repeats one call sequence: a
 * measure policy, a key hash from composer.T, the locals from composer.l(), a modifier, the e0
 * then k-or-o0 branch, and the four t2.g_2 setters. User actions leave only through
 * onOpacityChange, onPickImage and onRemoveImage; every field is a val, so new values arrive only
 * as a new instance.
 */
package app.settings

import app.widgets.EnabledStateContent
import app.cell.ka_2
import app.cell.o9_2
import app.cell.ob
import com.welrelor.networkhelper.R
import d0.g1_2
import d0.p_2
import d0.t1_2
import d0.v_2
import d0.x_2
import d0.y1_2
import g1.r_2
import g1.s_2
import s1.t_2
import x.m_2

class BackgroundSettingsSection(
    val opacity: Float,
    val onOpacityChange: (Float) -> Unit,
    val backgroundEnabled: Boolean,
    val backgroundImage: b2.e_2?,
    val onPickImage: () -> Unit,
    val onRemoveImage: () -> Unit,
) : Function3<x_2, r_2, Int, Unit> {
    /**
     * Only bit 0 and the 0x11 bits of changed are read here; for example changed = 0x10 gives
     * (0x10 and 0x11) == 16, so the second argument to S is false.
     */
    override fun invoke(columnScope: x_2, composer: r_2, changed: Int) {
        // Runs the body unless the group can be skipped.
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            // Every modifier chain in this method starts from this same baseModifier value.
            val baseModifier = u1.o_2.a
            val fullWidth = y1_2.d(baseModifier, 1.0f)
            // The 10f gap is used by the outer column here and again by the button row further
            // down, so changing it changes both.
            val spacing = 10f
            val verticalSpacing = d0.i_2.g(spacing)
            val startAlignment = u1.c_2.m
            val outerPolicy = v_2.a(verticalSpacing, startAlignment, composer, 6)
            // Long.hashCode folds the 64-bit value into an Int as high half xor low half; for
            // example 0x1_0000_0002 gives 1 xor 2 = 3.
            val outerKeyHash = java.lang.Long.hashCode(composer.T)
            val outerLocals = composer.l()
            val outerModifier = u1.a_2.c(composer, fullWidth)
            // nodeFactory and the setter values fetched from t2.g_2 here are reused by the header,
            // the preview box and the button row, which all repeat this exact order of calls.
            val nodeFactory = t2.g_2.b
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            val setMeasurePolicy = t2.g_2.f
            s_2.H(composer, outerPolicy, setMeasurePolicy)
            val setLocals = t2.g_2.e
            s_2.H(composer, outerLocals, setLocals)
            val setKeyHash = t2.g_2.g
            s_2.y(composer, outerKeyHash, setKeyHash)
            val updateKeyHash = t2.g_2.h
            s_2.D(composer, updateKeyHash)
            val setModifier = t2.g_2.d
            s_2.H(composer, outerModifier, setModifier)

            // Title and description
            val headerPolicy = v_2.a(d0.i_2.c, startAlignment, composer, 0)
            val headerKeyHash = java.lang.Long.hashCode(composer.T)
            val headerLocals = composer.l()
            val headerModifier = u1.a_2.c(composer, baseModifier)
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            s_2.H(composer, headerPolicy, setMeasurePolicy)
            s_2.H(composer, headerLocals, setLocals)
            // From the header on, t_2.q receives the key hash with both setKeyHash and
            // updateKeyHash, where the outer column made separate y and D calls.
            t_2.q(headerKeyHash, composer, setKeyHash, composer, updateKeyHash)
            s_2.H(composer, headerModifier, setModifier)
            val title = xg.a_2.K(R.string.settings_background_title, composer)
            val titleStyle = c1.t_2.A(composer).i
            // The title and description calls differ only in the text, the colour taken from
            // x(composer) (q here, s below) and the style, so a style change means editing only
            // those arguments.
            ob.d(title, null, c1.t_2.x(composer).q, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131066)
            d0.c_2.h(composer, y1_2.f(baseModifier, 2f))
            val description = xg.a_2.K(R.string.settings_background_desc, composer)
            val descriptionStyle = c1.t_2.A(composer).l
            ob.d(description, null, c1.t_2.x(composer).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, descriptionStyle, composer, 0, 0, 131066)
            composer.p(true)

            // Image preview box
            val previewModifier = m_2.f(y1.g_2.b(y1_2.f(y1_2.d(baseModifier, 1.0f), 120f), l0.e_2.a(18f)), c1.t_2.x(composer).n, b2.z_2.b)
            val boxPolicy = p_2.d(u1.c_2.e, false)
            val boxKeyHash = java.lang.Long.hashCode(composer.T)
            val boxLocals = composer.l()
            val boxModifier = u1.a_2.c(composer, previewModifier)
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            s_2.H(composer, boxPolicy, setMeasurePolicy)
            s_2.H(composer, boxLocals, setLocals)
            t_2.q(boxKeyHash, composer, setKeyHash, composer, updateKeyHash)
            s_2.H(composer, boxModifier, setModifier)
            // opacity and backgroundImage are read once into locals, so the image branch, the
            // label and the slider all work from the same values within one run.
            val currentOpacity = opacity
            val image = backgroundImage
            // With a null backgroundImage nothing is drawn in this branch, but the ka_2.a overlay
            // call below still runs.
            if (image != null) {
                composer.b0(792417273)
                val fillSize = y1_2.c
                // The same h(currentOpacity, 0.0f, 1.0f) call is repeated for the image, the label
                // and the slider, so all three get one value from one input.
                val alpha = xg.a_2.h(currentOpacity, 0.0f, 1.0f)
                m_2.d(image, null, fillSize, r2.h_2.a, alpha, composer, 25008, 200)
            } else {
                composer.b0(775581514)
            }
            composer.p(false)
            val enabled = backgroundEnabled
            // This overlay call runs whether or not an image is present and gets backgroundEnabled
            // through EnabledStateContent with variant 1.
            ka_2.a(null, l0.e_2.a(16f), b2.r_2.b(c1.t_2.x(composer).p, 0.78f), 0L, 0, 0.0f, null,
                    o1.k.c(-1424215149, EnabledStateContent(enabled, 1), composer), composer, 12607488, 105)
            composer.p(true)

            // Opacity label and slider
            val opacityLabel = xg.a_2.L(R.string.settings_background_opacity,
                    arrayOf<Any>((xg.a_2.h(currentOpacity, 0.0f, 1.0f) * 100).toInt()), composer)
            val opacityStyle = c1.t_2.A(composer).l
            ob.d(opacityLabel, null, c1.t_2.x(composer).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, opacityStyle, composer, 0, 0, 131066)
            val clampedOpacity = xg.a_2.h(currentOpacity, 0.0f, 1.0f)
            val valueRange = ah.a_2(0.0f, 1.0f)
            // onOpacityChange is handed to the slider as is, and the displayed value only changes
            // once the caller passes a new opacity into a new instance.
            o9_2.a(clampedOpacity, onOpacityChange, null, enabled, valueRange, 0, null, null, composer, 0, 484)

            // Pick and remove buttons
            val rowModifier = y1_2.d(baseModifier, 1.0f)
            val rowPolicy = t1_2.a(d0.i_2.g(spacing), u1.c_2.j, composer, 6)
            val rowKeyHash = java.lang.Long.hashCode(composer.T)
            val rowLocals = composer.l()
            val rowNodeModifier = u1.a_2.c(composer, rowModifier)
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            s_2.H(composer, rowPolicy, setMeasurePolicy)
            s_2.H(composer, rowLocals, setLocals)
            t_2.q(rowKeyHash, composer, setKeyHash, composer, updateKeyHash)
            s_2.H(composer, rowNodeModifier, setModifier)
            // Both buttons get the same weight of 1.0f, built the same way with true as the second
            // argument.
            if (!(1.0f > 0.0)) {
                e0.a_2.a("invalid weight; must be greater than zero")
            }
            val pickWeight = g1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
            c1.t_2.b(onPickImage, pickWeight, false, null, null, null, null, null, AppSettingsDefaults.pickImageButtonContent, composer, 805306368, 508)
            val weight = 1.0f
            if (!(1.0f > 0.0)) {
                e0.a_2.a("invalid weight; must be greater than zero")
            }
            val removeWeight = g1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
            // Only this remove call receives backgroundEnabled; the pick call above has false in
            // its third position instead.
            c1.t_2.l(onRemoveImage, removeWeight, enabled, null, null, null, null, AppSettingsDefaults.removeImageButtonContent, composer, 805306368, 504)
            composer.p(true)
            composer.p(true)
        } else {
            composer.V()
        }
    }
}
