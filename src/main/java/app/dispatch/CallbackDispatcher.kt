/*
 * Packs many unrelated one-argument callbacks into one function type. The constructor stores an
 * integer kind and a captured target, and invoke switches on kind, casts the target and the
 * argument to the types that branch expects, and runs its action. The branches draw content or
 * layers, wire Room database objects, scale layers, build effect disposals, add link styles to
 * spans, tear down stream sessions, update a client-count badge, handle pager and list drags, shut
 * down a recompose loop and format tether errors. Each kind must be paired with a target of the
 * matching type, because a mismatch throws ClassCastException only when invoke runs.
 */
package app.dispatch

import android.net.wifi.p2p.WifiP2pGroup
import android.os.Build
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import be.prilalio.vpnhotspot.client.ClientViewModel
import be.prilalio.vpnhotspot.manage.LocalOnlyHotspotTileService

import app.anim.AnimatedValue
import app.badge.CountBadge
import app.cell.EdgeToEdgeFloatingDialog
import app.cell.KeyPair
import app.cell.KeyedItem
import app.cell.PopupHandle
import app.cell.ScaleTransform
import app.cell.ValueProvider
import app.check.StateChecks
import app.client.Client
import app.client.ClientListCommit
import app.client.ClientListFragment
import app.collection.ObjectVector
import app.coroutines.CompletionSignal
import app.coroutines.CoroutineSupport
import app.draw.CanvasScope
import app.effect.EffectDisposal
import app.graphics.GraphicsUtils
import app.index.IndexMap
import app.lang.UninitializedMarker
import app.layer.RenderLayer
import app.layout.NrBand
import app.layout.TextIndex
import app.lazylist.ListLayout
import app.lazylist.ListScrollState
import app.listener.ValueCollector
import app.listutil.ListSupport
import app.logging.LogBridge
import app.math.Rounding
import app.monitor.MonitorTask
import app.net.AddressStatus
import app.net.TetherErrors
import app.node.NodeDrawScope
import app.overlay.OverlayController
import app.overlay.OverlayState
import app.pager.PagerItems
import app.pager.PagerLayout
import app.pager.PagerScrollState
import app.pipeline.FailureEvent
import app.pipeline.StreamConnection
import app.pipeline.StreamSession
import app.ranges.IndexLookup
import app.render.LayerScope
import app.runtime.EffectScope
import app.runtime.LoopState
import app.runtime.ReadRecorder
import app.runtime.RecomposeLoop
import app.snapshot.ObservedState
import app.snapshot.TextConcat
import app.sqlite.SqlDatabase
import app.system.ErrorText
import app.system.SystemServices
import app.text.AnnotatedSpan
import app.text.LinkStyle
import app.text.StyleSpan
import app.text.TextSpan

import com.google.android.material.textview.MaterialTextView
import com.welrelor.networkhelper.xposed.handler.AmbrHandler
import com.welrelor.networkhelper.xposed.handler.EngineerAmbrHooks

import io.github.libxposed.api.XposedInterface

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.Inet4Address

import kotlin.Unit

/** Function object whose behaviour is selected by [kind]; [target] is the captured value. */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : (Any?) -> Any? {

    /**
     * Builds a kind 0 dispatcher whose target is the draw scope, so invoking it with a canvas
     * scope draws that scope's content.
     */
    constructor(scope: NodeDrawScope, layer: RenderLayer) : this(0, scope)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = target as NodeDrawScope
                // The canvas argument is only type-checked; drawing goes through the captured
                // scope.
                arg as CanvasScope
                ContentDrawing.drawContent(scope)
                return Unit
            }
            1 -> {
                val node = target as ScaledContentNode
                val canvas = arg as CanvasScope
                // Draws the node's own layer onto the canvas passed in, not onto a captured one.
                GraphicsUtils.drawLayer(canvas, node.layer)
                return Unit
            }
            2 -> {
                val manager = target as androidx.room.b0_2
                val value = arg as SqlDatabase
                // Hands the opened database to the manager by assigning its h field.
                manager.h = value
                return Unit
            }
            3 -> {
                val database = target as androidx.room.l0_2
                val configuration = arg as androidx.room.a_2
                // Returns the open helper built from the configuration, so this kind acts as a
                // factory.
                return database.createOpenHelper(configuration)
            }
            4 -> {
                val animated = target as AnimatedValue
                val layerScope = arg as LayerScope
                // The animated value is read on each run of the layer block, so the scale follows
                // the animation.
                val progress = (animated.value() as Number).toFloat()
                val scaled = ScaleTransform.scaledSize(layerScope, progress)
                val base = ScaleTransform.baseSize(layerScope, progress)
                // Scale is the ratio of the scaled size to the base size at the current progress,
                // and a zero base falls back to 1 to avoid dividing by zero. For example, scaled
                // 30 over base 20 gives 1.5.
                layerScope.setScale(if (base != 0f) scaled / base else 1f)
                layerScope.setTransformOrigin(ScaleTransform.origin)
                return Unit
            }
            5 -> {
                val dialog = target as EdgeToEdgeFloatingDialog
                val state = arg as EffectScope?

                dialog.show()
                // Shows the dialog when the effect starts and returns an EffectDisposal of kind 2
                // that wraps the dialog.
                return EffectDisposal(2, dialog)
            }
            6 -> {
                val pair = target as KeyPair
                // Works as a predicate: true only when the item's key equals the captured pair.
                return (arg as KeyedItem).key == pair
            }
            7 -> {
                val link = target as LinkStyle
                val span = arg as AnnotatedSpan
                val style = span.item
                // Only a TextSpan or StyleSpan with no link style gets the captured link, keeping
                // its value, and copyWith receives 0 and 14. Any other item, or one already
                // linked, returns the span unchanged.
                return when {
                    style is TextSpan && style.linkStyle == null -> AnnotatedSpan.copyWith(
                        span,
                        TextSpan(style.value, link),
                        0, 14,
                    )
                    style is StyleSpan && style.linkStyle == null -> AnnotatedSpan.copyWith(
                        span,
                        StyleSpan(style.value, link),
                        0, 14,
                    )
                    else -> span
                }
            }
            8 -> {
                val collector = target as StreamSession
                val error = arg as Throwable?
                if (error != null) {
                    collector.events.send(FailureEvent(error))
                }
                // Comparing the raw value with the uninitialized marker means getValue and close
                // run only when a connection value already exists.
                if (collector.connection.rawValue !== UninitializedMarker.INSTANCE) {
                    (collector.connection.getValue() as StreamConnection).close()
                }
                return Unit
            }
            9 -> {
                val badge = target as CountBadge
                val state = badge.badgeState
                val data = arg as List<Client>
                // Clients that have at least one valid IPv4 address.
                val count = data.count { client ->
                    client.addresses.any { (address, info) -> address is Inet4Address && info.status == AddressStatus.VALID }
                }
                // For example, one client with a valid IPv4 address and one with only IPv6
                // addresses give a count of 1 and a visible badge.
                val visible = count > 0
                state.current.visible = visible
                state.saved.visible = visible
                badge.setVisible(state.saved.visible, false)
                // The count is never negative, so max only keeps the number in the badge's range.
                val number = Math.max(0, count)
                val saved = state.saved
                // An unchanged number skips all work. A new number updates both the current and
                // saved states, and when the state has no custom text the badge re-measures text
                // width, bounds and max count before redrawing.
                if (saved.number != number) {
                    state.current.number = number
                    saved.number = number
                    if (!state.hasText()) {
                        badge.textDrawer.widthDirty = true
                        badge.updateBounds()
                        badge.updateMaxCount()
                        badge.invalidateSelf()
                    }
                }
                return Unit
            }
            // Delegates to the captured provider; the argument takes no part.
            10 -> return (target as ValueProvider).provide()
            // Both Xposed branches pass the captured class or class loader along with the
            // intercepted call chain, and return the handler's result to the hook framework.
            11 -> return AmbrHandler.onAmbrCall(target as Class<*>, arg as XposedInterface.Chain)
            12 -> return EngineerAmbrHooks.onEngineerCall(target as ClassLoader, arg as XposedInterface.Chain)
            13 -> {
                val vector = target as ObjectVector
                arg as TextIndex?
                val bounds = vector.content
                val size = vector.size
                var index = 0
                while (index < size) {
                    (bounds[index] as NrBand).update()
                    index++
                }
                return Unit
            }
            14 -> {
                val handle = target as PopupHandle
                // Returns an EffectDisposal of kind 3 that wraps the popup handle.
                val scope = arg as EffectScope?
                return EffectDisposal(3, handle)
            }
            15 -> {
                (target as ClientViewModel).apply {
                    // Whatever the group argument holds, the view model refreshes its whole client
                    // list.
                    val group = arg as WifiP2pGroup?

                    refreshClients()
                }
                return Unit
            }
            16 -> {
                val fragment = target as ClientListFragment
                val clients = arg as List<*>
                val adapter = fragment.adapter
                // Copies the clients into an ArrayList, then shows the empty view only when that
                // copy is empty.
                val items = ListSupport.toArrayList(clients)
                val owner = adapter.fragment
                (owner.binding.emptyView as MaterialTextView).visibility =
                    if (items.isEmpty()) View.VISIBLE else View.GONE
                // A fresh CompletionSignal becomes the adapter's pendingUpdate and is also passed,
                // with the items, to the commit callback of this submission.
                val marker = CompletionSignal()
                adapter.pendingUpdate = marker
                adapter.submit(items, ClientListCommit(marker, items, 0))
                (owner.binding.swipeRefresher as SwipeRefreshLayout).isRefreshing = false
                return Unit
            }
            17 -> return (target as IndexLookup).valueAt(arg as Int?)
            18 -> {
                val items = target as PagerItems
                return items.lookup(arg as Int?, items.provider)
            }
            19 -> {
                val state = target as PagerScrollState
                var result = 0f
                // The incoming delta has the opposite sign to the scroll, so it is negated here
                // and again on return. A drag backward at the start or forward at the end is
                // refused, and the result is 0.
                var drag = -(arg as Float)
                if ((!(drag < 0f) || state.canScrollBackward()) && (!(drag > 0f) || state.canScrollForward())) {
                    // Any pending scroll left over from an earlier pass must be within half a
                    // pixel, or StateChecks.fail is called.
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        StateChecks.fail("entered drag with non-zero pending scroll")
                    }
                    // Only the pager version marks itself as dragging.
                    state.isDragging = true
                    state.pendingScroll += drag
                    // Deltas of half a pixel or less just accumulate. Beyond that, the rounded
                    // amount is tried as a cheap shift of the current layout. For example, pending
                    // 3.4 gives round 3.
                    if (Math.abs(state.pendingScroll) > 0.5f) {
                        val pending = state.pendingScroll
                        val round = Math.round(pending)
                        val shifted = (state.layoutState.getValue() as PagerLayout).shiftedBy(round, !state.reverseDirection)
                        var snap: PagerLayout? = null
                        // A snap is chosen only if the main layout can shift and any approach
                        // layout can shift too. Otherwise snap stays null.
                        if (shifted != null) {
                            val approach = state.approachLayout
                            if (approach != null) {
                                val approachShifted = approach.shiftedBy(round, true)
                                if (approachShifted != null) {
                                    state.approachLayout = approachShifted
                                    snap = shifted
                                }
                            } else {
                                snap = shifted
                            }
                        }

                        if (snap != null) {
                            // Applies the shifted layout and sets remeasureTrigger. notifyScrolled
                            // receives the amount consumed: pending minus what is still pending.
                            state.applyLayout(snap, state.reverseDirection, true)
                            state.remeasureTrigger.setValue(Unit)
                            state.notifyScrolled(pending - state.pendingScroll, snap)
                        } else {
                            // With no usable shift, a full remeasure is forced and the current
                            // layout is reported.
                            state.remeasureHandle?.forceRemeasure()
                            state.notifyScrolled(pending - state.pendingScroll, state.currentLayout())
                        }
                    }
                    // Unconsumed scroll beyond half a pixel is taken off the drag and cleared. For
                    // example, a drag of 10 with 4 left over returns 6.
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        drag -= state.pendingScroll
                        state.pendingScroll = 0f
                    }
                    result = drag
                }
                return -result
            }
            20 -> return (target as IndexMap).valueFor(arg as Int?)
            // Same drag algorithm as kind 19, applied to the lazy list state. It does not set
            // isDragging and it rounds through Rounding.roundToInt.
            21 -> {
                val state = target as ListScrollState
                var result = 0f
                var drag = -(arg as Float)
                if ((!(drag < 0f) || state.canScrollBackward()) && (!(drag > 0f) || state.canScrollForward())) {
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        StateChecks.fail("entered drag with non-zero pending scroll")
                    }
                    state.pendingScroll += drag
                    if (Math.abs(state.pendingScroll) > 0.5f) {
                        val pending = state.pendingScroll
                        val x = Rounding.roundToInt(pending)
                        val shifted = (state.layoutState.getValue() as ListLayout).shiftedBy(x, !state.reverseDirection)
                        var snap: ListLayout? = null
                        if (shifted != null) {
                            val approach = state.approachLayout
                            if (approach != null) {
                                val approachShifted = approach.shiftedBy(x, true)
                                if (approachShifted != null) {
                                    state.approachLayout = approachShifted
                                    snap = shifted
                                }
                            } else {
                                snap = shifted
                            }
                        }

                        if (snap != null) {
                            state.applyLayout(snap, state.reverseDirection, true)
                            state.remeasureTrigger.setValue(Unit)
                            state.notifyScrolled(pending - state.pendingScroll, snap)
                        } else {
                            state.remeasureHandle?.forceRemeasure()
                            state.notifyScrolled(pending - state.pendingScroll, state.currentLayout())
                        }
                    }
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        drag -= state.pendingScroll
                        state.pendingScroll = 0f
                    }
                    result = drag
                }
                return -result
            }
            22 -> {
                (target as ReadRecorder).onRead(arg)
                return Unit
            }
            23 -> {
                val loop = target as RecomposeLoop
                val throwable = arg as Throwable?
                val cancel = CoroutineSupport.cancellation("Recomposer effect job completed", throwable)

                // With a runner job, the loop moves to ShuttingDown, the job is cancelled, pending
                // work is dropped, and a kind 24 callback runs on completion. With no runner, the
                // cause is kept and the loop goes straight to ShutDown.
                synchronized(loop.stateLock) {
                    val job = loop.runnerJob
                    if (job != null) {
                        loop.stateFlow.updateState(null, LoopState.ShuttingDown)
                        job.cancel(cancel)
                        loop.pendingWork = null
                        job.invokeOnCompletion(BiCallbackDispatcher(24, loop, throwable))
                    } else {
                        loop.closeCause = cancel
                        loop.stateFlow.updateState(null, LoopState.ShutDown)
                    }
                }
                return Unit
            }
            24 -> {
                val listener = target as ValueCollector
                val observer = arg
                // Observed states are first marked with markRead(4). Every value then reaches the
                // listener.
                if (observer is ObservedState) {
                    observer.markRead(4)
                }
                listener.accept(observer)
                return Unit
            }
            25 -> {
                val task = target as MonitorTask
                // The monitor refreshes on every call, whatever name is passed.
                val name = arg as String?
                task.refresher.refresh()
                return Unit
            }
            26 -> {
                val onlyHotspotTileService = target as LocalOnlyHotspotTileService
                val name = arg as String?
                onlyHotspotTileService.refreshTile()
                return Unit
            }
            27 -> {
                val block = target as Map<String, Int>
                val iface = arg as String
                // Below API 30, the error code comes from the connectivity service by reflection
                // for this interface. From API 30 it comes from the captured map, with 0 when the
                // interface is absent. The code is then described as text.
                val description: String = try {
                    val lookup = TetherErrors.errorLookup
                    val code: Int = if (Build.VERSION.SDK_INT < 30) {
                        (TetherErrors.lastErrorMethod.getValue() as Method).invoke(SystemServices.connectivity(), iface) as Int
                    } else {
                        block[iface] ?: 0
                    }
                    lookup.describe(code, false)
                } catch (e: InvocationTargetException) {
                    // A failure inside the reflected call becomes the description instead of
                    // propagating. A SecurityException cause is logged at debug level, and any
                    // other cause as a warning.
                    if (e.cause !is SecurityException) {
                        LogBridge.tree.warn(e)
                    } else {
                        LogBridge.tree.debug(e)
                    }
                    ErrorText.readable(e)
                }
                // Produces text such as "iface: description".
                return TextConcat.join(iface, ": ", description)
            }
            28 -> {
                val overlay = target as OverlayState
                // Returns an EffectDisposal of kind 4 that wraps the overlay state.
                val scope = arg as EffectScope?
                return EffectDisposal(4, overlay)
            }
            else -> {
                val controller = target as OverlayController
                // Returns an EffectDisposal of kind 6 that wraps the controller.
                val scope = arg as EffectScope?
                return EffectDisposal(6, controller)
            }
        }
    }
}
