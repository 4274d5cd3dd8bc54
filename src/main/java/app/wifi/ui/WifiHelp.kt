package app.wifi.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.cell.*
import b2.n0_2
import com.welrelor.networkhelper.R
import d0.y1_2
import g1.*
import g2.h0_2

/**
 * The Wi-Fi screen's help and filter contents: the app's cases of the R8-merged `HelpScreenLambda` (c), with its ids.
 * 5 and 6 are the list's "Strong" and "All" filter labels, 7 its help icon, 8 and 9 the title and lines of the list's
 * help, 12 the tuning card's help icon, 13 and any other id the title and lines of the turbo help.
 */
class WifiHelp(@JvmField val lambdaId: Int) : vg.f_2 {
    override fun invoke(first: Any?, second: Any?): Any? {
        val modifier = u1.o_2.a
        return when (lambdaId) {
            5 -> {
                val composer = first as g1.r_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    ob.d(xg.a_2.K(R.string.wifi_filter_strong, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            6 -> {
                val composer = first as g1.r_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    ob.d(xg.a_2.K(R.string.wifi_filter_all, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            7 -> {
                val composer = first as g1.r_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Builds the help-outline icon once and caches it.
                    var icon = sa.a_2.f
                    // The vector is stored in a static field the first time this runs, so later
                    // compositions reuse the same object and any change to the path below needs a
                    // restart to take effect.
                    if (icon == null) {
                        val builder = g2.e_2("AutoMirrored.Outlined.HelpOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L,
                            0, true, 96)
                        val fillType = h0_2.a
                        val fill = n0_2(b2.r_2.b)
                        // Path coordinates below use the 24 by 24 size given to the builder, and
                        // each i() ends one subpath before the next starting point.
                        val path = a8.b_2(2)
                        path.p(11.0f, 18.0f)
                        path.m(2.0f)
                        path.u(-2.0f)
                        path.m(-2.0f)
                        path.u(2.0f)
                        path.i()
                        path.p(12.0f, 2.0f)
                        path.j(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.r(4.48f, 10.0f, 10.0f, 10.0f)
                        path.r(10.0f, -4.48f, 10.0f, -10.0f)
                        path.q(17.52f, 2.0f, 12.0f, 2.0f)
                        path.i()
                        path.p(12.0f, 20.0f)
                        path.k(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                        path.r(3.59f, -8.0f, 8.0f, -8.0f)
                        path.r(8.0f, 3.59f, 8.0f, 8.0f)
                        path.r(-3.59f, 8.0f, -8.0f, 8.0f)
                        path.i()
                        path.p(12.0f, 6.0f)
                        path.k(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
                        path.m(2.0f)
                        path.k(0.0f, -1.1f, 0.9f, -2.0f, 2.0f, -2.0f)
                        path.r(2.0f, 0.9f, 2.0f, 2.0f)
                        path.k(0.0f, 2.0f, -3.0f, 1.75f, -3.0f, 5.0f)
                        path.m(2.0f)
                        path.k(0.0f, -2.25f, 3.0f, -2.5f, 3.0f, -5.0f)
                        path.k(0.0f, -2.21f, -1.79f, -4.0f, -4.0f, -4.0f)
                        path.i()
                        // The path must be complete before it is added, because the icon is built
                        // and cached from this single addition.
                        g2.e_2.a(builder, path.a, fill)
                        icon = builder.b()
                        sa.a_2.f = icon
                    }
                    // The same string that labels the help text serves as this icon's content
                    // description.
                    t3_2.b(icon, xg.a_2.K(R.string.wifi_param_help, composer), null,
                        (composer.j(l1_2.a) as k1_2).s, composer, 0, 4)
                } else {
                    composer.V()
                }
                Unit
            }
            8 -> {
                val composer = first as g1.r_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    ob.d(xg.a_2.K(R.string.wifi_param_help, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            9 -> {
                val composer = first as g1.r_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Column of the Wi-Fi list help lines.
                    val measurePolicy = d0.v_2.a(d0.i_2.g(4), u1.c_2.m, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = u1.a_2.c(composer, modifier)
                    val nodeFactory = t2.g_2.b
                    // Everything emitted between e0() and p(true) belongs to this column, so help
                    // lines must stay between these two calls to appear inside it.
                    composer.e0()
                    // A node is created only on the first pass; later passes reuse the one already
                    // in place.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    // These setup calls run after the node exists and before any child text is
                    // emitted.
                    g1.s_2.H(composer, measurePolicy, t2.g_2.f)
                    g1.s_2.H(composer, localMap, t2.g_2.e)
                    g1.s_2.y(composer, keyHash, t2.g_2.g)
                    g1.s_2.D(composer, t2.g_2.h)
                    g1.s_2.H(composer, materialized, t2.g_2.d)
                    // Lines appear in the column in the order emitted here, which sets the
                    // on-screen order of the Wi-Fi list help.
                    ob.d(xg.a_2.K(R.string.wifi_help_ssid, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(xg.a_2.K(R.string.wifi_help_freq, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(xg.a_2.K(R.string.wifi_help_ch, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(xg.a_2.K(R.string.wifi_help_bw, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(xg.a_2.K(R.string.wifi_help_std, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(xg.a_2.K(R.string.wifi_help_rssi_short, composer), null, 0L, 0L, null, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(xg.a_2.K(R.string.wifi_help_ue, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(xg.a_2.K(R.string.wifi_help_busy, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                    // Closes the column opened by e0(); a missing close would leave following
                    // content nested inside it.
                    composer.p(true)
                } else {
                    composer.V()
                }
                Unit
            }
            12 -> {
                val composer = first as g1.r_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The help drawable is loaded through the composer and padded by 16 around the
                    // shared modifier.
                    t3_2.a(w9.a_2.A(R.drawable.help, 0, composer), xg.a_2.K(R.string.action_help, composer),
                        y1_2.l(modifier, 16), (composer.j(l1_2.a) as k1_2).s, composer, 392, 0)
                } else {
                    composer.V()
                }
                Unit
            }
            13 -> {
                val composer = first as g1.r_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    ob.d(xg.a_2.K(R.string.wifi_turbo_help_title, composer), null, 0L, 0L, null, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            else -> {
                val composer = first as g1.r_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Column of the turbo mode help lines.
                    val measurePolicy = d0.v_2.a(d0.i_2.g(8), u1.c_2.m, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = u1.a_2.c(composer, modifier)
                    val nodeFactory = t2.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    g1.s_2.H(composer, measurePolicy, t2.g_2.f)
                    g1.s_2.H(composer, localMap, t2.g_2.e)
                    g1.s_2.y(composer, keyHash, t2.g_2.g)
                    g1.s_2.D(composer, t2.g_2.h)
                    g1.s_2.H(composer, materialized, t2.g_2.d)
                    ob.d(xg.a_2.K(R.string.wifi_turbo_help_1, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(xg.a_2.K(R.string.wifi_turbo_help_2, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(xg.a_2.K(R.string.wifi_turbo_help_3, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(xg.a_2.K(R.string.wifi_turbo_help_4, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(xg.a_2.K(R.string.wifi_turbo_help_5, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                    composer.p(true)
                } else {
                    composer.V()
                }
                Unit
            }
        }
    }
}

/** The help of the access-point list: what each column of a row means. */
@Composable
fun WifiApInfoDialog(onDismiss: () -> Unit) {
    HelpDialog(WifiHelp(8), WifiHelp(9), onDismiss)
}

/** The help of the Wi-Fi tuning card: what turbo and hotspot-only do. */
@Composable
fun WifiTurboHelpDialog(onDismiss: () -> Unit) {
    HelpDialog(WifiHelp(13), WifiHelp(14), onDismiss)
}

@Composable
@Suppress("UNCHECKED_CAST")
private fun HelpDialog(title: WifiHelp, text: WifiHelp, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) } },
        title = title as @Composable () -> Unit,
        text = text as @Composable () -> Unit,
    )
}
