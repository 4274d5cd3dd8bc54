/*
 * Maps a fixed integer index to one block of content, so one class can serve many call sites that
 * each build it with their own index. invoke casts its arguments to the g1.r_2 composer and an
 * Int, runs the same bit test, and then runs the branch for index. Most branches pass one R.string
 * resource through xg.a_2.K into ob.d with default arguments. A few build a column, call
 * FontSizeUi, SubtitleText or t_2, or pass a modifier built from u1.o_2.a. index is set once at
 * construction and there is no other state, so one instance can be invoked any number of times.
 */
package app.hotspot2

import app.fontsize.FontSizeUi
import app.settings.SubtitleText
import app.cell.hc_2
import app.cell.ic_2
import app.cell.k1_2
import app.cell.ob
import app.cell.t_2
import com.welrelor.networkhelper.R
import d0.v_2
import d0.y1_2
import g1.*
import app.cell.f
import app.cell.g
import app.cell.h
import app.cell.i
import app.cell.k
import app.cell.n

/** Composable content for buttons, list items and cards, chosen by [index]. */
class ScreenContentLambda(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Implements Function3 so an instance can be passed wherever a three-argument function is
     * expected. The casts throw ClassCastException when composerArg is not a g1.r_2 or changedArg
     * is not a non-null Int.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as g1.r_2
        val intValue = changedArg as Int
        // Each branch draws only when the composer does not skip it.
        when (index) {
            // Every branch opens with the same test. With changedArg 16, S gets 0 and false,
            // because 16 and 0x11 is 16. With 17 it gets 1 and true, and with 0 it gets 0 and
            // true. Only the exact pattern 16 in those two masked bits yields false.
            0 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.network_open_location_service, composer), null, 0L, 0L, null, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    // V is called only on the path where S returned false, so each branch makes
                    // exactly one of the two calls.
                    composer.V()
                }
            }
            1 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.action_dont_show_again, composer), null, 0L, 0L, null, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            // Indices 2, 8 and 15 make the identical call with R.string.action_close. Editing one
            // of them leaves the other two unchanged.
            2 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.action_close, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            3 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    // Column holding the settings title and a small spacer
                    val measurePolicy = v_2.a(d0.i_2.c, u1.c_2.m, composer, 0)
                    // keyHash, localMap and materializedModifier are all computed before e0 runs.
                    // They are handed on only after the node choice below, through the s_2 calls.
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val modifier = u1.o_2.a
                    val materializedModifier = u1.a_2.c(composer, modifier)
                    val nodeFactory = t2.g_2.b
                    composer.e0()
                    // Here S is read as a property of the composer, not the two-argument S call
                    // that guards the branch. It selects k(nodeFactory) or o0(), never both.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    // These five s_2 calls come after the node choice and before ob.d. Each pairs
                    // one prepared value, or none in the case of D, with a different t2.g_2 field.
                    g1.s_2.H(composer, measurePolicy, t2.g_2.f)
                    g1.s_2.H(composer, localMap, t2.g_2.e)
                    g1.s_2.y(composer, keyHash, t2.g_2.g)
                    g1.s_2.D(composer, t2.g_2.h)
                    g1.s_2.H(composer, materializedModifier, t2.g_2.d)
                    // The style is field f of the value read through composer.j(ic_2.a). The cast
                    // throws if that value is not an hc_2.
                    ob.d(xg.a_2.K(R.string.nav_settings, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, (composer.j(ic_2.a) as hc_2).f, composer, 0, 0, 131070)
                    // The base modifier u1.o_2.a goes through y1_2.f with 6 here. p(true) follows
                    // as the last call of the branch, matching e0 at its start.
                    d0.c_2.h(composer, y1_2.f(modifier, 6))
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            4 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    // Unlike the other text branches, this one goes through SubtitleText with 48
                    // as its last argument instead of calling ob.d directly.
                    SubtitleText(xg.a_2.K(R.string.settings_general_title, composer), composer, 48)
                } else {
                    composer.V()
                }
            }
            5 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.settings_background_import, composer), null, 0L, 0L, null, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            6 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.settings_background_clear, composer), null, 0L, 0L, null, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            // Indices 7 and 14 make the identical call with R.string.action_cancel.
            7 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            8 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.action_close, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            9 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    // Indices 9 through 13 differ only in the hotspot string resource they pass.
                    ob.d(xg.a_2.K(R.string.hotspot_action_start, composer), null, 0L, 0L, null, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            10 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.hotspot_action_stop, composer), null, 0L, 0L, null, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            11 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.hotspot_action_configure, composer), null, 0L, 0L, null, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            12 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.hotspot_action_restart, composer), null, 0L, 0L, null, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            13 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.hotspot_action_refresh_snapshot, composer), null, 0L, 0L, null, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            14 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            15 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.action_close, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            16 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    // Branches 16 and 18 pass a modifier in the second slot and a style, with 48
                    // and 131068 as trailing values. The plain text branches pass null there with
                    // 0 and 262142.
                    val text = xg.a_2.K(R.string.font_size_title, composer)
                    val style = (composer.j(ic_2.a) as hc_2).g
                    ob.d(text, d0.c_2.C(u1.o_2.a, 0.0f, 0.0f, 0.0f, 8, 7), 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, style, composer, 48, 0, 131068)
                } else {
                    composer.V()
                }
            }
            17 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    // The whole FontSizeScreen is called from within this content, with 0 as its
                    // first argument.
                    FontSizeUi.FontSizeScreen(0, composer)
                } else {
                    composer.V()
                }
            }
            18 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.font_size_hint, composer), d0.c_2.y(u1.o_2.a, 16), 0L, 0L, null, null, null,
                        0L, null, 0L, 0, false, 0, 0, (composer.j(ic_2.a) as hc_2).k, composer, 48, 0, 131068)
                } else {
                    composer.V()
                }
            }
            19 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    // colorScheme is read twice through composer.j, and fields h and i of the k1_2
                    // go through t_2.u before t_2.c. FontSizeUi.sliderContent is passed as the
                    // sixth argument.
                    val modifier = y1_2.d(u1.o_2.a, 1.0f)
                    val colorScheme = c1.l1_2.a
                    t_2.c(modifier, null, t_2.u((composer.j(colorScheme) as k1_2).h, (composer.j(colorScheme) as k1_2).i, composer, 12), null, null, FontSizeUi.sliderContent,
                        composer, 196614, 26)
                } else {
                    composer.V()
                }
            }
            20 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    // Indices 20 through 22 differ only in the iperf string resource they pass.
                    ob.d(xg.a_2.K(R.string.iperf_use_gateway, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            21 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.iperf_start, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            22 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.iperf_stop, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            23 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    // t_2.d gets null, 0.0f and 0L for its first three arguments and 7 as its
                    // last.
                    t_2.d(null, 0.0f, 0L, composer, 0, 7)
                } else {
                    composer.V()
                }
            }
            24 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    // Same call shape as the one at the end of branch 3, with 24 in place of 6
                    // passed to y1_2.f.
                    d0.c_2.h(composer, y1_2.f(u1.o_2.a, 24))
                } else {
                    composer.V()
                }
            }
            25 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.radar_compass_confirm, composer), null, 0L, 0L, null, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            26 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    ob.d(xg.a_2.K(R.string.radar_dont_remind, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            27 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    // Branch 27, branch 28 and the else branch share style n, i3.l_2.e and the
                    // trailing 1572864 and 131006. Only the string resource differs.
                    val text = xg.a_2.K(R.string.radar_wifi_closed, composer)
                    val style = (composer.j(ic_2.a) as hc_2).n
                    ob.d(text, null, 0L, 0L, null, i3.l_2.e, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 1572864, 0,
                        131006)
                } else {
                    composer.V()
                }
            }
            28 -> {
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    val text = xg.a_2.K(R.string.radar_finish_generate, composer)
                    val style = (composer.j(ic_2.a) as hc_2).n
                    ob.d(text, null, 0L, 0L, null, i3.l_2.e, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 1572864, 0,
                        131006)
                } else {
                    composer.V()
                }
            }
            else -> {
                // else catches every index outside 0 to 28, including negative ones. An
                // out-of-range index therefore shows R.string.radar_refresh instead of failing.
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    val text = xg.a_2.K(R.string.radar_refresh, composer)
                    val style = (composer.j(ic_2.a) as hc_2).n
                    ob.d(text, null, 0L, 0L, null, i3.l_2.e, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 1572864, 0,
                        131006)
                } else {
                    composer.V()
                }
            }
        }
    }
}
