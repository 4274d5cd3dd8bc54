/*
 * Serves as one two-argument callback whose integer id, fixed at construction, picks which body
 * runs on each invoke call. Id 0 turns a navigation controller's back stack, saved back-stack
 * states and deep-link flag into a Bundle. Ids 10 and 11 emit a Wi-Fi parameter help title and a
 * column of five help lines through a composer. The other ids hand the call on to other callbacks
 * or read a value from the second argument.
 */
package app.wifi.ui

import android.os.Bundle
import b2.n0_2
import app.cell.k1_2
import app.cell.l1_2
import app.cell.ob
import app.cell.t3_2
import com.welrelor.networkhelper.R
import d0.y1_2
import g2.h0_2
import hg.y_2
import java.util.AbstractList
import u5.v_2
import x.t1_2
import x0.y0

// Merged lambdas: navigation state saving, state savers and help-screen content.
class HelpScreenLambda : vg.f_2 {
    @JvmField
    val lambdaId: Int

    /**
     * The marker byte is never read; it only gives this constructor a signature different from the
     * single-Int one, which always uses id 2.
     */
    constructor(marker: Byte, lambdaId: Int) {
        this.lambdaId = lambdaId
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        // Read on every call but used only by id 11, as the modifier of the help column.
        val modifier = u1.o_2.a
        return when (lambdaId) {
            0 -> {
                // Only the second argument is used here; first is ignored.
                val navController = second as u5.q_2
                val impl = navController.b
                val backStackStates = impl.m
                val backQueue = impl.f
                val backStackMap = impl.l
                val navigatorNames = ArrayList<String>()
                val navigatorState = mi.g_2.j()
                // Navigators add no state here, so the name list stays empty.
                for (entry in (y_2.c0(impl.s.a) as Map<*, *>).entries) {
                    entry.value as v_2
                }
                // The result Bundle is created lazily by the first section that has data, so a
                // controller with no navigator names, empty queues and maps, and no deep-link flag
                // yields null.
                var savedState: Bundle? = null
                if (!navigatorNames.isEmpty()) {
                    savedState = mi.g_2.j()
                    yn.c_2.B(navigatorState, "android-support-nav:controller:navigatorState:names", navigatorNames)
                    yn.c_2.z(savedState, "android-support-nav:controller:navigatorState", navigatorState)
                }
                if (!backQueue.isEmpty()) {
                    val currentState = savedState ?: mi.g_2.j().also { savedState = it }
                    val backStack = ArrayList<Bundle>()
                    // Each back-stack entry becomes a bundle holding its id, destination id,
                    // arguments and saved state, kept in back-stack order.
                    for (entry in backQueue as Iterable<u5.d_2>) {
                        val destinationId = entry.b.b.b
                        val entryId = entry.f
                        val entryImpl = entry.h
                        val entryArgs = entryImpl.a()
                        val entrySavedState = mi.g_2.j()
                        // A fresh bundle is passed to the entry's saver, and afterwards it is
                        // stored under the saved-state key.
                        entryImpl.h.b(entrySavedState)
                        val entryBundle = mi.g_2.j()
                        yn.c_2.A("nav-entry-state:id", entryId, entryBundle)
                        entryBundle.putInt("nav-entry-state:destination-id", destinationId)
                        // Missing arguments are replaced by an empty bundle, so the args key is
                        // always present.
                        val args = entryArgs ?: mi.g_2.j()
                        yn.c_2.z(entryBundle, "nav-entry-state:args", args)
                        yn.c_2.z(entryBundle, "nav-entry-state:saved-state", entrySavedState)
                        backStack.add(entryBundle)
                    }
                    currentState.putParcelableArrayList("android-support-nav:controller:backStack", backStack)
                }
                if (!backStackMap.isEmpty()) {
                    val currentState = savedState ?: mi.g_2.j().also { savedState = it }
                    // The int array is sized to the map, and the shared index keeps it parallel to
                    // the id list: for {5 -> "a", 7 -> null} it gives [5, 7] and ["a", ""].
                    val destIds = IntArray(backStackMap.size)
                    val stackIds = ArrayList<String>()
                    var index = 0
                    for (entry in backStackMap.entries) {
                        val destId = (entry.key as Number).toInt()
                        val stackId = entry.value as String?
                        val nextIndex = index + 1
                        destIds[index] = destId
                        // A null id is stored as an empty string so both lists keep the same
                        // length.
                        stackIds.add(stackId ?: "")
                        index = nextIndex
                    }
                    currentState.putIntArray("android-support-nav:controller:backStackDestIds", destIds)
                    yn.c_2.B(currentState, "android-support-nav:controller:backStackIds", stackIds)
                }
                if (!backStackStates.isEmpty()) {
                    val currentState = savedState ?: mi.g_2.j().also { savedState = it }
                    val stateIds = ArrayList<String>()
                    for (entry in backStackStates.entries) {
                        val stateId = entry.key as String
                        // Each saved-state list is expected to be an AbstractList of entries whose
                        // field a holds the id, destination, args and saved state.
                        val states = entry.value as AbstractList<*>
                        stateIds.add(stateId)
                        val stateBundles = ArrayList<Bundle>()
                        for (element in states) {
                            val entryState = (element as u5.e_2).a
                            val entryBundle = mi.g_2.j()
                            yn.c_2.A("nav-entry-state:id", entryState.b as String?, entryBundle)
                            entryBundle.putInt("nav-entry-state:destination-id", entryState.a)
                            // Null args become an empty bundle, but a null saved state on the next
                            // call is passed through as is.
                            val args = entryState.c as Bundle? ?: mi.g_2.j()
                            yn.c_2.z(entryBundle, "nav-entry-state:args", args)
                            yn.c_2.z(entryBundle, "nav-entry-state:saved-state", entryState.d as Bundle?)
                            stateBundles.add(entryBundle)
                        }
                        // Each state id gets its own key with the id appended, for example "abc"
                        // gives "...backStackStates:abc"; the id list written after the loop says
                        // which of these keys exist.
                        val statesKey = "android-support-nav:controller:backStackStates:$stateId"
                        currentState.putParcelableArrayList(statesKey, stateBundles)
                    }
                    yn.c_2.B(currentState, "android-support-nav:controller:backStackStates", stateIds)
                }
                // The flag is written only when it is true, so its absence stands for false.
                if (navController.e) {
                    val currentState = savedState ?: mi.g_2.j().also { savedState = it }
                    currentState.putBoolean("android-support-nav:controller:deepLinkHandled", navController.e)
                }
                savedState
            }
            // Both arguments are passed straight to listenPortLabel and its result is returned.
            1 -> iperf.ui.listenPortLabel(first, second)
            2 -> {
                val composer = first as g1.r_2
                // Uses only the composer; the second argument is ignored and Unit is returned.
                wd.a_2.a(g1.s_2.K(1), composer)
                Unit
            }
            // Ids 3 and 4 ignore the first argument and return a value read from the second.
            3 -> {
                (second as t1_2).a.i()
            }
            4 -> {
                (second as y0).d.get()
            }
            // Ids 5 to 9 build a new WifiHelp with the same id on every call and return its
            // result.
            5, 6, 7, 8, 9 -> WifiHelp(lambdaId).invoke(first, second)
            10 -> {
                val composer = first as g1.r_2
                val changed = second as Int
                // The second argument is the change mask: for 2 the low bits give false and the
                // title is skipped with V, for 3 they give true and it is drawn.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    ob.d(xg.a_2.K(R.string.wifi_params_help_title, composer), null, 0L, 0L, null, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            11 -> {
                val composer = first as g1.r_2
                val changed = second as Int
                // Uses the same mask test as id 10 before drawing the help column.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Column of the Wi-Fi parameter help lines.
                    val measurePolicy = d0.v_2.a(d0.i_2.g(8), u1.c_2.m, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = u1.a_2.c(composer, modifier)
                    val nodeFactory = t2.g_2.b
                    // The node is started here and closed by p(true) below, so the five text calls
                    // in between become its children; moving any of them outside that pair would
                    // change where they are emitted.
                    composer.e0()
                    // This reads the composer's S field, not the S method used in the mask test;
                    // it chooses between creating the node with the factory and reusing it with
                    // o0.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    // Measure policy, local map, key hash and modifier are set on the node before
                    // any child text is emitted.
                    g1.s_2.H(composer, measurePolicy, t2.g_2.f)
                    g1.s_2.H(composer, localMap, t2.g_2.e)
                    g1.s_2.y(composer, keyHash, t2.g_2.g)
                    g1.s_2.D(composer, t2.g_2.h)
                    g1.s_2.H(composer, materialized, t2.g_2.d)
                    ob.d(xg.a_2.K(R.string.wifi_params_help_rssi, composer), null, 0L, 0L, null, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(xg.a_2.K(R.string.wifi_params_help_tx_rx, composer), null, 0L, 0L, null, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(xg.a_2.K(R.string.wifi_params_help_retry, composer), null, 0L, 0L, null, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(xg.a_2.K(R.string.wifi_params_help_bad, composer), null, 0L, 0L, null, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(xg.a_2.K(R.string.wifi_params_help_quality, composer), null, 0L, 0L, null, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                    composer.p(true)
                } else {
                    composer.V()
                }
                Unit
            }
            // Ids 12 and 13 and any unknown id take the same delegation path as 5 to 9.
            12, 13 -> WifiHelp(lambdaId).invoke(first, second)
            else -> WifiHelp(lambdaId).invoke(first, second)
        }
    }

    // Always selects lambda 2, whatever the argument.
    constructor(unused: Int) {
        this.lambdaId = 2
    }
}
