/*
 * Routes one untyped argument to one of many small operations, chosen by the kind fixed when the
 * dispatcher is built. These include database cleanup and counting, Xposed hook forwarding,
 * observer fan-out, context and destination lookups, iperf state copies and frame animation
 * upkeep. Each branch casts the argument to the type it needs, so a caller that passes the wrong
 * type for its kind gets a ClassCastException.
 */
package app.belvetro

import android.content.Context
import android.content.ContextWrapper

import androidx.navigation.NavControllerViewModel

import com.welrelor.networkhelper.xposed.EngineerHookEntry
import com.welrelor.networkhelper.xposed.PluginTextModifier
import com.welrelor.networkhelper.xposed.XposedInit

import io.github.libxposed.api.XposedInterface

import app.observation.ObserverRegistry
import app.observation.StateEntry
import app.observation.StateObserver

import app.animation.AnimatedNumber
import app.animation.AnimatorObservation
import app.animation.FrameAnimator
import app.animation.FrameEvent

import androidx.sqlite.SQLiteConnection
import app.hotspot2.ChannelOption
import app.maps.MapWrapper
import app.viewmodel.CreationExtras
import app.destinations.Destination
import app.destinations.DestinationGroup
import iperf.IperfClientUiState
import iperf.IperfProtocol
import app.resources.StringResources
import app.holders.LazyHolder
import app.actions.Function0Alias

/**
 * The kind never changes after construction. Any value outside 0 to 28 reaches the final branch,
 * which expects an Int.
 */
class TaskDispatcher(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // use closes the prepared statement even when step throws. The branch yields Unit
            // rather than a row count.
            0 -> (p1 as SQLiteConnection).prepare("DELETE FROM lte_cell_params").use { cursor ->
                cursor.step()
                Unit
            }
            // Yields null when no row comes back or the count column is null. toInt drops the high
            // bits of counts past the Int range.
            1 -> (p1 as SQLiteConnection).prepare("SELECT COUNT(*) FROM nr_cell_params").use { cursor ->
                if (cursor.step() && !cursor.isNull(0)) {
                    cursor.getLong(0).toInt()
                } else {
                    null
                }
            }
            2 -> (p1 as SQLiteConnection).prepare("DELETE FROM nr_cell_params").use { cursor ->
                cursor.step()
                Unit
            }
            // The cast to Map<String, Any?> is unchecked, so wrong key types only fail later, when
            // a key is read.
            3 -> MapWrapper(
                p1 as Map<String, Any?>
            )
            // Returns the argument unchanged.
            4 -> p1
            5 -> (p1 as Int) > 0
            6 -> (p1 as ChannelOption).value
            7 -> (p1 as Int) > 0
            8 -> EngineerHookEntry.handleHook(p1 as XposedInterface.Chain)
            9 -> PluginTextModifier.modifyText(p1 as XposedInterface.Chain)
            10 -> PluginTextModifier.modifyTitle(p1 as XposedInterface.Chain)
            11 -> PluginTextModifier.modifySummary(p1 as XposedInterface.Chain)
            12 -> XposedInit.handleHook(p1 as XposedInterface.Chain)
            // The registry lock is held for the whole pass, so each observer runs in list order
            // with the same argument. If one observer throws, the ones after it are skipped.
            13 -> {
                synchronized(ObserverRegistry.lock) {
                    val observers = ObserverRegistry.observers as List<*>
                    for (index in 0 until observers.size) {
                        @Suppress("UNCHECKED_CAST")
                        val observer = observers[index] as (Any?) -> Any?
                        observer(p1)
                    }
                }
                Unit
            }
            14 -> {
                // Only checks the argument type; a wrong type throws and anything else yields
                // Unit.
                p1 as StateEntry
                Unit
            }
            15 -> {
                p1 as String
                Unit
            }
            16 -> {
                p1 as String
                Unit
            }
            17 -> (p1 as ChannelOption).value
            // Unwraps one level: a ContextWrapper gives its base context, and any other Context
            // gives null.
            18 -> (p1 as Context).let { ctx ->
                (ctx as? ContextWrapper)?.baseContext
            }
            19 -> (p1 as Context).let { ctx ->
                (ctx as? ContextWrapper)?.baseContext
            }
            20 -> {
                p1 as CreationExtras
                // The creation extras are not read; each call builds a fresh
                // NavControllerViewModel.
                NavControllerViewModel()
            }
            21 -> (p1 as Destination).parent
            // Only a DestinationGroup has nodes. For any other destination, or when the default id
            // is not found, the result is null.
            22 -> (p1 as Destination).let { state ->
                val m = (state as? DestinationGroup)?.nodes
                m?.findDestination(m.defaultId)
            }
            // copy keeps every other field of the state and changes only the protocol.
            23 -> (p1 as IperfClientUiState).copy(protocol = IperfProtocol.TCP)
            24 -> (p1 as IperfClientUiState).copy(protocol = IperfProtocol.UDP)
            25 -> {
                p1 as FrameEvent
                Unit
            }
            26 -> {
                (p1 as Function0Alias).call()
                Unit
            }
            // frameBlock runs under read observation, so a later change to what it reads calls
            // onChange. Only a frameTime that changed during the block touches the clock.
            27 -> (p1 as FrameAnimator).let { animator ->
                val oldFrameTime = animator.frameTime
                ((AnimatorObservation.observer as LazyHolder<*>).value as StateObserver)
                    .observeReads(animator, AnimatorObservation.onChange, animator.frameBlock)
                val lastFrameTime = animator.frameTime
                if (oldFrameTime != lastFrameTime) {
                    val clock = animator.clock
                    if (clock != null) {
                        // A clock that starts after the new frame time is reset rather than moved
                        // backwards. For example, startTime 500 with frameTime 400 resets it.
                        if (clock.startTime > lastFrameTime) {
                            animator.resetClock()
                        } else {
                            clock.currentTime = lastFrameTime
                            if (clock.pending == null) {
                                // With easing(0) = 0 and frameTime 300, remaining becomes 300;
                                // with easing(0) = 0.5 it becomes 150.
                                clock.remaining = StringResources.roundToLong((1.0 - clock.easing.valueAt(0)) * animator.frameTime)
                            }
                        }
                    } else if (lastFrameTime != 0L) {
                        // A clock is made only for a nonzero frame time, so a zero frame time
                        // stays without a clock.
                        animator.createClock()
                    }
                }
                Unit
            }
            // Kind 28 builds from a Float, while the else branch builds from an Int.
            28 -> AnimatedNumber((p1 as Float))
            else -> AnimatedNumber((p1 as Int))
        }
    }
}
