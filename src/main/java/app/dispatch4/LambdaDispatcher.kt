/*
 * Runs one of 29 bodies (kinds 0 to 28), or a fallback for any other kind, chosen by the integer
 * kind fixed at construction. Each body reads the two captured values first and second, and often
 * the call argument p1, by casting them to the types that body expects. A kind paired with values
 * of the wrong types therefore fails with ClassCastException only when invoked, not when built.
 * The bodies keep no state of their own: any side effects go into the captured objects, such as
 * IntRef counters, MutableValue holders, caches, controllers and trackers, or into the argument
 * passed in.
 */
package app.dispatch4

import android.content.Context
import android.content.IntentFilter
import android.graphics.Typeface

import app.shell.ChainScope
import app.ui.LazyListScope

import async.TaskScope
import async.Tasks

import radio.nrca.CellInfoModel
import be.prilalio.vpnhotspot.TetheringService
import be.prilalio.vpnhotspot.room.ClientRecord
import be.prilalio.vpnhotspot.room.TrafficRecord

import cache.SizedCache
import callbacks.TetheringCallbacks
import canvas.DrawHelpers

import com.amap.api.col._3l.z5_2
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel
import com.welrelor.networkhelper.viewmodel.belvetro.ImportViewModel
import com.welrelor.networkhelper.xposed.PluginMonitor
import com.welrelor.networkhelper.xposed.logger.Logger

import composables.RestartableLambda

import de.robv.android.xposed.callbacks.XC_LoadPackage

import dispatchers.HandlerDispatcher
import disposal.DisposableCallbacks
import drag.DragJob
import drawing.ContentDrawer

import fontloader.TypefaceFactory
import fonts.DefaultFamily
import fonts.FontFile
import fonts.FontKey
import fonts.FontResource
import fonts.FontResult

import gestures.DragController
import gestures.DragListener
import gestures.NoOpResult
import gestures.PressEvent
import gestures.PressTracker

import graphics.FillBrush
import graphics.GlyphPath
import graphics.LayerScope

import hierarchy.DestinationHierarchy
import holders.CellListHolder
import holders.TextLambdas

import importpreview.PreviewContentType
import importpreview.PreviewItemContent
import importui.ImportUiState

import io.github.libxposed.api.XposedInterface

import iperf.IperfClientUiState
import iperfui.IperfClientActions

import java.lang.ref.WeakReference
import java.net.Inet4Address
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel

import kotlin.jvm.internal.Ref
import kotlin.math.min

import matching.MatchItem
import measurecallbacks.PlacementCallbacks

import navigation.BackStackEntry
import navigation.NavControllerHost
import navigation.NavGraphNode
import navigation.NavOptions
import navsteps.GraphStep

import placement.NrBand
import placement.PlaceableItem

import app.importer.model.CalleLiaEntry
import app.importer.model.SignalImportEntry

import sequences.SequenceFactory

import state.MutableValue
import state.ValueHolder

import androidx.sqlite.SQLiteConnection
import sync.SyncLock

import text.AnnotatedSpan
import text.LayoutResult
import text.LinkTag
import text.TextStyleSpan

import textfield.BandResult
import textfield.PathShape
import textfield.PlacementHelper
import textfield.SelectionState
import textfield.SpanStyleTarget
import textfield.TextFieldStatus

import units.PackedOffset
import updaters.SettingsUpdate

/**
 * Shared callback whose body is selected by [kind]; [first] and [second] are the captured values.
 */
class LambdaDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {
    /**
     * Maps to kind 1 with the arguments swapped: the tether interface becomes first and the client
     * entry becomes second, which is the order the kind 1 body casts them in.
     */
    constructor(clientEntry: ClientEntry, tetherInterface: TetherInterface) : this(
        1,
        tetherInterface,
        clientEntry,
    )

    /**
     * The first parameter is dropped and kind comes last, so callers can pass the captured values
     * before the selector.
     */
    constructor(ignored: Any?, first: Any?, second: Any?, kind: Int) : this(
        kind,
        first,
        second,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val tether = first as TetherInterface
                val pair = second as AddressPair
                // The address must be an Inet4Address; a pair holding any other address type fails
                // the cast here instead of producing an entry.
                return ClientEntry(tether, pair.address as Inet4Address, pair.linkAddress)
            }
            1 -> {
                val client = second as ClientEntry
                val tether = first as TetherInterface
                val transaction = p1 as ChainScope
                val hostAddress = client.address.hostAddress
                val ifname = tether.interfaceName
                // Two rules are added, one for traffic leaving through the interface from the host
                // and one for traffic arriving on it for the host; both go through the same
                // transaction object passed as p1.
                transaction.runCommand("vpnhotspot_acl -i $ifname -s $hostAddress -j ACCEPT")
                transaction.runCommand("vpnhotspot_acl -o $ifname -d $hostAddress -j ACCEPT")
                return Unit
            }
            2 -> return ConnectionHelper.handleChange(
                first as kotlin.jvm.internal.u_2,
                second as WeakReference<*>,
                p1 as ChangeEvent,
            )
            // first and second are cast from the same captured value, once as the service and once
            // as the Context used to register.
            3 -> {
                val service = first as TetheringService
                val context: Context = second as TetheringService
                val callback = TetheringCallbacks(21, service)
                val receiver = CallbackReceiver(3, callback)
                // The receiver is returned because it is the only reference the caller gets for
                // later unregistering it.
                context.registerReceiver(receiver, IntentFilter("android.net.conn.TETHER_STATE_CHANGED"))
                return receiver
            }
            4 -> {
                val observed = first as ValueHolder
                val placeables = second as ArrayList<*>
                val scope = p1 as NrBand
                val placeAll = PlacementCallbacks(0, placeables)
                // The placing flag is raised only for the duration of the placement callback and
                // lowered straight after, so code run inside placeAll sees it set.
                scope.isPlacing = true
                placeAll.invoke(scope)
                scope.isPlacing = false
                // read so that the state is observed by the caller
                observed.value
                return Unit
            }
            5 -> {
                val key = second as FontKey
                val family = key.family
                val style = key.style
                val weight = key.weight
                // Unknown family types give a null result, which the check below turns into an
                // IllegalStateException; a null or default family loads a typeface with no family
                // name.
                val result: FontResult? = when {
                    family == null || family is DefaultFamily -> FontResult(TypefaceFactory.create(null, weight, style))
                    family is FontFile -> FontResult(TypefaceFactory.create(family.familyName, weight, style))
                    family is FontResource -> FontResult(family.holder.value as Typeface)
                    else -> null
                }
                if (result == null) {
                    throw IllegalStateException("Could not load font")
                }
                return result
            }
            6 -> {
                val owner = first as z5_2
                val key = second as FontKey
                val result = p1 as FontResult
                // The check and the put or remove happen under the owner's lock, so a cacheable
                // result replaces any entry for the key and a non-cacheable one evicts it.
                synchronized(owner.b as SyncLock) {
                    if (result.cacheable) (owner.c as SizedCache).put(key, result) else (owner.c as SizedCache).remove(key)
                }
                return Unit
            }
            7 -> {
                val written = first as Ref.IntRef
                val channel = second as WritableByteChannel
                val buffer = p1 as ByteBuffer
                // Writes repeat until the buffer is drained or a write reports 0 bytes. The ref
                // keeps the count of the last write, not a total: writing 100 bytes as 60 then 40
                // leaves 40, and a stalled channel leaves 0.
                if (buffer.hasRemaining()) do { written.element = channel.write(buffer) } while (buffer.hasRemaining() && written.element > 0)
                return Unit
            }
            8 -> {
                val granted = first as MutableValue
                val requesting = second as MutableValue
                val result = p1 as Boolean
                val booleanValue = result
                // The requesting flag is always cleared whatever the outcome, while granted takes
                // the result; the log message differs only by that result.
                granted.value = result; requesting.value = false
                if (booleanValue) Logger.log("READ_EXTERNAL_STORAGE 已授予") else Logger.log("READ_EXTERNAL_STORAGE 被拒绝"); return Unit
            }
            9 -> {
                val viewModel = first as ImportViewModel
                val uiState = second as ValueHolder
                val scope = p1 as LazyListScope
                // Only the first five parsed records of the type matching the import type are
                // shown; a null record list gives an empty preview, and an import type ordinal
                // other than 0 or 1 throws.
                val source: List<Any?> = when ((uiState.value as ImportUiState).importType.ordinal) {
                    0 -> viewModel.parsedRecords()?.filterIsInstance<SignalImportEntry>()?.take(5) ?: emptyList()
                    1 -> viewModel.parsedRecords()?.filterIsInstance<CalleLiaEntry>()?.take(5) ?: emptyList()
                    else -> throw androidx.fragment.app.b0_2(0)
                }
                // The item count and both content lambdas share the same source list, so the count
                // always matches what the item content can index.
                scope.items(
                    source.size,
                    null,
                    PreviewContentType(source, 0),
                    RestartableLambda(PreviewItemContent(0, source), true, 802480018),
                )
                return Unit
            }
            10 -> {
                val callback = first as (Any?) -> Any?
                val selected = second as MutableValue
                val model = p1 as CellInfoModel
                // The selection is stored before the callback runs, so anything reading selected
                // inside the callback already sees the new model.
                selected.value = model
                callback.invoke(model)
                return Unit
            }
            11 -> {
                val status = first as TextFieldStatus
                val brush = second as FillBrush
                val drawer = p1 as ContentDrawer
                drawer.drawContent()
                // The content is always drawn first; the rectangle is drawn over it only while the
                // selection or the cursor is visible.
                if ((status.selectionVisible.value as Boolean) || (status.cursorVisible.value as Boolean))
                    DrawHelpers.drawRect(drawer, brush, 0L, 0L, 0.0f, null, null, 0, 126)
                return Unit
            }
            12 -> {
                val measurables = first as List<*>
                val holder = second as CellListHolder
                val scope = p1 as NrBand
                val placements = PlacementHelper.collectPlacements(measurables, holder.provider as () -> Any?)
                // A null placement list places nothing. An item whose offset lambda is null is
                // placed at packed offset 0L, and otherwise the lambda is invoked at placement
                // time.
                if (placements != null) {
                    for (item in placements) {
                        val pair = item as Pair<*, *>
                        val placeable = pair.first as PlaceableItem
                        val offset = pair.second as (() -> Any?)?
                        NrBand.place(scope, placeable, if (offset != null) (offset.invoke() as PackedOffset).packed else 0L)
                    }
                }
                return Unit
            }
            13 -> {
                return DisposableCallbacks(5, first, second)
            }
            // Each set bit of interactionFlags adds one alternate style on top of the base style,
            // in the order bit 1, bit 2, bit 4, with later styles merged over earlier ones. For
            // example, flags 5 merges the first and third alternate styles and skips the second.
            14 -> {
                val range = first as AnnotatedSpan
                val flags = (second as BandResult).interactionFlags
                val target = p1 as SpanStyleTarget
                val link = range.item as LinkTag
                val baseStyle = link.styles()?.baseStyle
                var merged: TextStyleSpan? =
                    if ((flags.intValue() and 1) != 0) link.styles()?.firstAltStyle else null
                if (baseStyle != null) {
                    merged = baseStyle.mergeWith(merged)
                }
                var mergedSecond: TextStyleSpan? =
                    if ((flags.intValue() and 2) != 0) link.styles()?.secondAltStyle else null
                if (merged != null) {
                    mergedSecond = merged.mergeWith(mergedSecond)
                }
                var thirdStyle: TextStyleSpan? = null
                if ((flags.intValue() and 4) != 0) {
                    thirdStyle = link.styles()?.thirdAltStyle
                }
                // If base, first and second styles are all absent, the third style alone is used,
                // which may itself be null.
                val finalStyle = if (mergedSecond != null) mergedSecond.mergeWith(thirdStyle) else thirdStyle
                val ref = kotlin.jvm.internal.u_2()
                target.result = target.builder.withStyle(TextLambdas(ref, range, finalStyle, 9))
                return Unit
            }
            15 -> {
                val selection = first as SelectionState
                val range = second as AnnotatedSpan
                val layer = p1 as LayerScope
                val selectedText = selection.text
                val layoutState = selection.layoutResultState
                val layoutText = (layoutState.value as LayoutResult?)?.input?.text
                var path: GlyphPath? = null
                // The path is built only when the selection text equals the text the current
                // layout was made from, so a stale layout never produces a clip.
                if (selectedText == layoutText) {
                    val layout = layoutState.value as LayoutResult?
                    if (layout != null) {
                        val paragraphs = layout.paragraphs
                        // A range that clips to nothing leaves path null, and the layer's shape
                        // and clip are then left unchanged.
                        val clipped = SelectionState.clipRange(range, layout)
                        if (clipped != null) {
                            val end = clipped.end
                            val start = clipped.start
                            path = layout.pathForRange(start, end)
                            val startBox = layout.boundingBox(start)
                            val lastIndex = end - 1
                            val endBox = layout.boundingBox(lastIndex)
                            // x takes the smaller left edge only when start and the last character
                            // share a line; a range spanning lines uses 0. For example, start box
                            // left 30 and end box left 10 on one line gives x = 10, and with top
                            // 40 the path moves by (-10, -40).
                            val x = if (paragraphs.lineForOffset(start) == paragraphs.lineForOffset(lastIndex)) min(endBox.left, startBox.left) else 0.0f
                            val y = startBox.top
                            // negated (x, y) offset packed into one long
                            path.translate(
                                ((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
                                    xor 0x8000000080000000UL.toLong()
                            )
                        }
                    }
                }
                // The clip is enabled only together with a new shape.
                if (path != null) {
                    val shape = PathShape(path)
                    layer.setShape(shape)
                    layer.setClip(true)
                }
                return Unit
            }
            // Either list may be null and is then skipped. Fixed pairs are placed before lazy
            // pairs, and a lazy pair whose offset lambda is null is placed at 0L.
            16 -> {
                val placedPairs = first as List<*>?
                val lazyPairs = second as List<*>?
                val scope = p1 as NrBand
                if (placedPairs != null) for (item in placedPairs) {
                    val pair = item as Pair<*, *>
                    NrBand.place(scope, pair.first as PlaceableItem, (pair.second as PackedOffset).packed)
                }
                if (lazyPairs != null) for (item in lazyPairs) {
                    val pair = item as Pair<*, *>
                    val offset = pair.second as (() -> Any?)?
                    NrBand.place(scope, pair.first as PlaceableItem, if (offset != null) (offset.invoke() as PackedOffset).packed else 0L)
                }
                return Unit
            }
            // Returns the row id from insertAndReturnId, run on the connection passed in as p1;
            // kind 18 does the same for a traffic record.
            17 -> {
                val dao = first as be.prilalio.vpnhotspot.room.PrimaryDao_Impl
                val record = second as ClientRecord
                val connection = p1 as SQLiteConnection
                return dao.b.insertAndReturnId(connection, record)
            }
            18 -> {
                val dao = first as be.prilalio.vpnhotspot.room.SecondaryDao_Impl
                val record = second as TrafficRecord
                val connection = p1 as SQLiteConnection
                return dao.b.insertAndReturnId(connection, record)
            }
            // Removes the captured task from the dispatcher's handler, so a task still queued
            // there does not run.
            19 -> {
                val dispatcher = first as HandlerDispatcher
                val task = second as androidx.room.z0
                dispatcher.handler.removeCallbacks(task)
                return Unit
            }
            // Delegates entirely to PluginMonitor.interceptLoad and returns whatever it returns.
            20 -> {
                return PluginMonitor.interceptLoad(
                    first as PluginMonitor,
                    second as XC_LoadPackage.LoadPackageParam,
                    p1 as XposedInterface.Chain,
                )
            }
            21 -> {
                val destination = first as BackStackEntry
                val controller = (second as NavControllerHost).controller
                val options = p1 as NavOptions
                val animations = options.animations
                // Enter and exit animations are zeroed for every destination, whether or not it is
                // a graph node.
                animations.enterAnim = 0
                animations.exitAnim = 0
                // For a graph node, its hierarchy is walked. If an ancestor equals the parent of
                // the value named current, the loop stops and leaves the pop settings untouched.
                // Only when the walk ends with no match is popUpTo set to the last element
                // generated from the graph, inclusive.
                if (destination is NavGraphNode) {
                    val iterator = DestinationHierarchy.of(destination).iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            val graph = controller.g()
                            val starts = SequenceFactory.generate(GraphStep(22), graph).iterator()
                            // An empty generated sequence throws here instead of leaving popUpTo
                            // unset.
                            if (!starts.hasNext()) {
                                throw NoSuchElementException("Sequence is empty.")
                            }
                            var last = starts.next()
                            while (starts.hasNext()) {
                                last = starts.next()
                            }
                            options.popUpToId = (last as BackStackEntry).details.id
                            val inclusiveFlag = com.amap.api.col._3l.v0_2()
                            inclusiveFlag.a = true
                            options.popUpInclusive = inclusiveFlag.a
                            break
                        }
                        val ancestor = iterator.next() as BackStackEntry
                        val current = controller.f()
                        if (ancestor == current?.parent) break
                    }
                }
                return Unit
            }
            22 -> {
                val uiState = first as IperfClientUiState
                val viewModel = second as IperfClientViewModel
                val booleanValue = p1 as Boolean
                // The settings update is sent only when the new value differs from the current
                // singleConnection, so repeating the same choice triggers nothing.
                if (booleanValue != uiState.singleConnection) IperfClientActions.updateSettings(viewModel, SettingsUpdate(booleanValue, 1))
                return Unit
            }
            // The press is added to the interactions and pressed is set to true before the handle
            // is returned; the handle carries the same tracker and press.
            23 -> {
                val tracker = first as PressTracker
                val press = second as PressEvent
                tracker.interactions.add(press)
                tracker.pressed.value = true
                return DisposableCallbacks(11, tracker, press)
            }
            // Launches the drag job in the captured scope and returns a NoOpResult right away
            // without waiting for the job.
            24 -> {
                val scope = first as TaskScope
                val controller = second as DragController
                Tasks.launchDefault(scope, null, DragJob(controller, null), 1)
                return NoOpResult()
            }
            // Kinds 25 and 26 follow the same shape: add to one of the controller's collections,
            // then return a handle built from the controller and the added object.
            25 -> {
                val controller = first as DragController
                val listener = second as DragListener
                controller.listeners.add(listener)
                return DisposableCallbacks(14, controller, listener)
            }
            26 -> {
                val controller = first as DragController
                val child = second as DragController
                controller.children.add(child)
                return DisposableCallbacks(12, controller, child)
            }
            27 -> {
                return DisposableCallbacks(13, first, second)
            }
            // Collects the span covered by all matches seen: start is set by the first match only,
            // since -1 marks it unset, and end moves to just past each later match. For example,
            // matches at 3..5 and then 10..12 give start 3 and end 13.
            28 -> {
                val start = first as Ref.IntRef
                val end = second as Ref.IntRef
                val match = p1 as MatchItem
                if (start.element == -1) start.element = match.range().first
                end.element = match.range().last + 1
                return ""
            }
            else -> {
                // Any kind outside 0 to 28 returns this handle built from first and second, so an
                // unexpected kind never throws at this point.
                return DisposableCallbacks(16, first, second)
            }
        }
    }
}
