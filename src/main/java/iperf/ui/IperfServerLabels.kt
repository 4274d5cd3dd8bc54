/*
 * Provides the iperf server screen's listen-port label as a lambda over a composer and a change
 * mask. When composer.S passes, it hands the localized iperf_listen_port string to ob.d; otherwise
 * it calls V().
 */
@file:JvmName("IperfServerLabels")

package iperf.ui

import app.cell.ob
import com.welrelor.networkhelper.R
import g1.*

/** The port field's label: case 1 of the R8-merged `app/wifi/ui/HelpScreenLambda` (c). */
@JvmField
val listenPortLabel: vg.f_2 = { first, second ->
        val composer = first as g1.r_2
        val changed = second as Int
        // When this check fails the branch emits nothing and calls V() instead; every
        // composable branch repeats this same gate with the same bit tests.
        if (composer.S(changed and 1, (changed and 3) != 2)) {
            ob.d(xg.a_2.K(R.string.iperf_listen_port, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 0, 0, 262142)
        } else {
            composer.V()
        }
        Unit
}
