/*
 * Implements one two-argument callback class. Its invoke method picks one of many unrelated
 * behaviours by kind, then casts captured, p1 and p2 to the types that branch expects, so a kind
 * paired with the wrong captured value fails with a ClassCastException. Most branches are
 * composable content: they take a Composer and a changed bitmask and emit a row, chart, screen or
 * InfoText for the captured model. Other branches copy a field to the clipboard, check a flow's
 * emission context, merge snapshot change sets, order two selectables, fill a text field menu or
 * start a scroll. Any kind not listed, including 3, falls to the scroll branch.
 */
package app.zaltanex

import android.app.RemoteAction
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.textclassifier.TextClassification
import android.widget.Toast
import app.cell.InfoText
import app.cell.ThemeValues
import app.cell.ThemeValuesKey
import app.quarilor.SiteType
import app.quarilor.SiteVendor
import app.iperf.ui.IperfClientScreen
import app.ui.ping.ChartUtils
import app.ui.ping.WifiBand
import cellinfo.CellDetail
import cellinfo.LteCellDetail
import cellinfo.NrCellDetail
import charts.PingSeries
import collections.CollectionOps
import collections.ListBuilders
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel
import com.welrelor.networkhelper.network.model.NrBelveTroItem
import com.welrelor.networkhelper.network.model.PluginDownloadCandidateItem
import common.Concat
import compat.Lists
import contextmenu.MenuBuilder
import coroutinecontext.ContextElement
import coroutines.JobKey
import coroutines.Launcher
import coroutines.ParentLink
import coroutines.Task
import coroutines.TaskFields
import flow.FlowScope
import font.FontWeights
import geometry.PointValue
import input.PointerChange
import layout.Arrangements
import layout.ColumnPolicies
import layoutcoords.Coordinates
import app.nordazo.GeoMath
import app.nordazo.LocationState
import menu.MenuEntry
import node.NodeSetters
import radar.RadarEntry
import resources.StringResources
import runtime.ComposeOps
import runtime.Composer
import runtime.RuntimeErrors
import scopes.ScopedTask
import screens.ScreenViews
import scroll.ScrollDeltaTask
import scroll.ScrollNode
import snapshot.SnapshotObserver
import snapshot.StateSnapshot
import tasks.ObserverTask
import text.RichText
import text.SelectionRange
import textfield.Selectable
import textfield.TextFieldMenus
import textfield.TextFieldState
import tuples.Pairs
import ui.Alignment
import ui.EmptyModifier
import ui.ModifierKt
import util.FileSizes
import views.ComposableContent
import work.WorkCallback
import work.WorkState

/**
 * Two-argument callback whose behaviour is picked by [kind]; [captured] is the value it closes over.
 */
class ComposeSwitchLambda(val kind: Int, val captured: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Takes the captured value first and drops the middle Int, then delegates with kind and
     * captured in the primary constructor's order.
     */
    constructor(captured: Any?, ignored: Int, kind: Int) : this(kind, captured)

    /**
     * The return type depends on the branch: Unit for rendering and side-effect kinds, a String
     * for kinds 10 to 12, an Int count for kind 9, a pair of coordinates for kind 20 and true for
     * the fallback.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val item = captured as NrBelveTroItem
                val composer = p1 as Composer
                // p2 is only cast, never read; the call below always passes changedFlags(1),
                // whatever bitmask the caller sent.
                p2 as Int
                NrParamRow(item, composer, ComposeOps.changedFlags(1))
                return Unit
            }
            1 -> {
                val text = captured as DeviceConfig
                val composer = p1 as Composer
                val changed = p2 as Int
                // shouldRun gets bit 0 of changed and whether the low two bits differ from 2, so
                // changed = 2 gives a false second argument. When shouldRun returns false, no text
                // is emitted and skipGroup is called instead.
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    InfoText(text.label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipGroup()
                }
                return Unit
            }
            2 -> {
                val band = captured as BandResult
                val composer = p1 as Composer
                p2 as Int
                BandItem(band, composer, ComposeOps.changedFlags(1))
                return Unit
            }
            4 -> {
                val context = captured as Context
                val label = p1 as String
                val value = p2 as String
                val normalized = value.trim()
                // Placeholder values are not copied. For example, "  -  " trims to "-" and is
                // dropped, as are blank values and "***", and in those cases no toast appears.
                if (!normalized.isBlank() && normalized != "-" && normalized != "***") {
                    val clipboard = context.getSystemService(ClipboardManager::class.java)
                    // If the clipboard service cannot be obtained, both the copy and its toast are
                    // skipped without any message.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText(label, normalized))
                        // The toast names the field by its label, not by the copied value.
                        Toast.makeText(context, context.getString(R.string.network_field_copied, label), Toast.LENGTH_SHORT).show()
                    }
                }
                return Unit
            }
            5 -> {
                val value = captured as LocationState
                val composer = p1 as Composer
                p2 as Int
                GeoMath.locationPanel(value, composer, ComposeOps.changedFlags(1))
                return Unit
            }
            6 -> {
                val d = captured as CellDetail
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // The title depends on the runtime subtype: LTE and NR details each get their
                    // own title, and any other CellDetail gets a generic one.
                    val title = when (d) {
                        is LteCellDetail -> "小区详情（LTE 工参）"
                        is NrCellDetail -> "小区详情（NR 工参）"
                        else -> "小区详情"
                    }
                    // The header style is read from the current ThemeValues through the composer,
                    // so it follows whatever theme is provided above this content.
                    val style = (composer.consume(ThemeValuesKey.current) as ThemeValues).headerStyle
                    InfoText(title, null, 0L, 0L, null, FontWeights.strong, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 1572864, 0, 131006)
                } else {
                    composer.skipGroup()
                }
                return Unit
            }
            7 -> {
                val value = captured as SiteType
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // The label text is resolved from the resource id through the composer rather
                    // than through a Context.
                    InfoText(StringResources.get(value.labelRes, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipGroup()
                }
                return Unit
            }
            8 -> {
                val value = captured as SiteVendor
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    InfoText(StringResources.get(value.labelRes, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipGroup()
                }
                return Unit
            }
            9 -> {
                // Folds over the emitting coroutine's context. p1 is the running count and p2 is
                // one element, which is compared by key with the same-keyed element in
                // collectContext.
                val f = captured as FlowScope
                var indexValue = p1 as Int
                val element = p2 as ContextElement
                val key = element.key
                val collected = f.collectContext.get(key)
                // For the job element, the emitter's job is accepted only if walking up through
                // ScopedTask parents reaches the collector's job. The count grows only when the
                // collector has a job.
                if (key === JobKey.key) {
                    val expected = collected as Task?
                    var job: Task? = element as Task
                    // Walk up through scoped coroutines until the collector's job or a foreign one is reached
                    while (true) {
                        if (job == null) {
                            break
                        }
                        if (job === expected || job !is ScopedTask) {
                            break
                        }
                        val link = TaskFields.parentLink.get(job) as ParentLink?
                        job = link?.parent
                    }
                    // When the collector has no job, the walk must end at null; reaching a
                    // non-ScopedTask ancestor first makes job non-null, and the exception is
                    // thrown.
                    if (job !== expected) {
                        throw IllegalStateException(
                            ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                job + ", expected child of " + expected + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString(),
                        )
                    }
                    if (expected != null) {
                        indexValue++
                    }
                } else if (element !== collected) {
                    // A differing element sets the result to Int.MIN_VALUE. Later matching
                    // elements still add one each, so the result stays far below any real count,
                    // while a context of a matching job plus one matching element gives 2.
                    indexValue = Int.MIN_VALUE
                } else {
                    indexValue++
                }
                return indexValue
            }
            10 -> {
                val value = captured as MenuEntry
                val composer = p1 as Composer
                p2 as Int
                // Reading the label is wrapped in a group with a fixed key, so this read always
                // sits inside the same group.
                composer.startGroup(666084174)
                val label = value.label
                composer.endGroup(false)
                return label
            }
            11 -> {
                val value = captured as TextClassification
                val composer = p1 as Composer
                p2 as Int
                composer.startGroup(950061013)
                // String.valueOf turns a null label into the text "null" instead of throwing.
                val label = java.lang.String.valueOf(value.label)
                composer.endGroup(false)
                return label
            }
            12 -> {
                val value = captured as RemoteAction
                val composer = p1 as Composer
                p2 as Int
                composer.startGroup(-1376593684)
                val title = value.title.toString()
                composer.endGroup(false)
                return title
            }
            13 -> {
                val value = captured as SnapshotObserver
                val element = p1 as Set<*>
                p2 as StateSnapshot
                // Merges the incoming change set into pendingChanges without locking. If pending
                // is null it becomes the set itself; a single set becomes a list of both sets; a
                // list is combined with the wrapped new set.
                val pending = value.pendingChanges
                while (true) {
                    val current = pending.get()
                    val newValue: Collection<*> = when (current) {
                        null -> element
                        is Set<*> -> ListBuilders.of(arrayOf<Set<*>>(current, element))
                        is List<*> -> CollectionOps.plus(current, Lists.wrap(element))
                        else -> {
                            RuntimeErrors.report("Unexpected notification")
                            throw androidx.fragment.app.b0_2(0)
                        }
                    }
                    // The inner loop retries the same merged value only while pending still holds
                    // current. Once another writer changes it, the outer loop rebuilds the merge
                    // from the new value.
                    do {
                        if (pending.compareAndSet(current, newValue)) {
                            // A task is scheduled only when drainChanges reports true; the merged
                            // changes are already stored either way.
                            if (value.drainChanges()) {
                                value.scheduler.invoke(ObserverTask(2, value))
                            }
                            return Unit
                        }
                    } while (pending.get() === current)
                }
            }
            14 -> {
                val viewModel = captured as IperfClientViewModel
                val composer = p1 as Composer
                p2 as Int
                IperfClientScreen(viewModel, composer, ComposeOps.changedFlags(1))
                return Unit
            }
            15 -> {
                val entry = captured as RadarEntry
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // slotIndex is zero-based, so slot 0 is shown with the number 1 joined to
                    // "SIM".
                    InfoText(
                        Concat.concatIntSuffix(entry.slotIndex + 1, "SIM"),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(ThemeValuesKey.current) as ThemeValues).labelStyle,
                        composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipGroup()
                }
                return Unit
            }
            16 -> {
                val value = captured as ComposableContent
                val composer = p1 as Composer
                p2 as Int
                value.render(ComposeOps.changedFlags(1), composer)
                return Unit
            }
            17 -> {
                val value = captured as WorkState
                val composer = p1 as Composer
                p2 as Int
                ScreenViews.screen(value, composer, ComposeOps.changedFlags(1))
                return Unit
            }
            18 -> {
                val value = captured as kotlin.jvm.internal.y_2
                val key = p1 as PointerChange
                val acquired = p2 as PointValue
                // The pointer change is marked consumed before its packed position is written into
                // field a of the captured holder.
                key.consume()
                value.a = acquired.packed
                return Unit
            }
            19 -> {
                val value = captured as TextFieldState
                val connection = p1 as MenuBuilder
                val context = p2 as Context
                // selectionPair may return null. In that case the menu is built with no text and
                // no range, but the callback built from the state and context is still passed.
                val g = value.selectionPair()
                TextFieldMenus.populate(
                    connection,
                    context,
                    false,
                    if (g != null) g.first as RichText? else null,
                    if (g != null) g.second as SelectionRange? else null,
                    value.menuState,
                    WorkCallback(9, value, context),
                )
                return Unit
            }
            20 -> {
                // Decides which axis orders two selectables. Each box's origin is mapped into
                // executor's coordinates and packed into a Long, with the x float bits in the high
                // 32 bits and y in the low 32. The Int width and height from size() are then added
                // to get the far corner.
                val executor = captured as Coordinates
                val primitive = p1 as Selectable
                val target = p2 as Selectable
                val sourceBounds = primitive.coordinates()
                val targetBounds = target.coordinates()
                var targetIn = 0L
                val sourceIn: Long
                val sourceOut: Long
                // A selectable without coordinates is treated as a zero-size box at the origin.
                if (sourceBounds != null) {
                    sourceIn = executor.positionOf(sourceBounds, 0L)
                    val right = Float.fromBits((sourceIn shr 32).toInt()) + (sourceBounds.size() shr 32).toInt()
                    val bottom = Float.fromBits((sourceIn and 0xffffffffL).toInt()) + (sourceBounds.size() and 0xffffffffL).toInt()
                    sourceOut = (bottom.toRawBits().toLong() and 0xffffffffL) or (right.toRawBits().toLong() shl 32)
                } else {
                    sourceIn = 0L
                    sourceOut = 0L
                }
                val targetOut: Long
                if (targetBounds != null) {
                    targetIn = executor.positionOf(targetBounds, 0L)
                    val right = Float.fromBits((targetIn shr 32).toInt()) + (targetBounds.size() shr 32).toInt()
                    val bottom = Float.fromBits((targetIn and 0xffffffffL).toInt()) + (targetBounds.size() and 0xffffffffL).toInt()
                    targetOut = (bottom.toRawBits().toLong() and 0xffffffffL) or (right.toRawBits().toLong() shl 32)
                } else {
                    targetOut = 0L
                }
                val ay1 = Float.fromBits((sourceIn and 0xffffffffL).toInt())
                val ahB = Float.fromBits((sourceOut and 0xffffffffL).toInt())
                val ahh = ahB - ay1
                val ax1 = Float.fromBits((sourceIn shr 32).toInt())
                val ax2 = Float.fromBits((sourceOut shr 32).toInt())
                val ayw = ax2 - ax1
                val by1 = Float.fromBits((targetIn and 0xffffffffL).toInt())
                val bh2 = Float.fromBits((targetOut and 0xffffffffL).toInt())
                val bhh = bh2 - by1
                val bx1 = Float.fromBits((targetIn shr 32).toInt())
                val bx2 = Float.fromBits((targetOut shr 32).toInt())
                val bw = bx2 - bx1
                // oh and ow are the vertical and horizontal overlaps, clamped at 0 when the boxes
                // do not touch on that axis.
                val oy = maxOf(ay1, by1)
                val oh = maxOf(0f, minOf(ahB, bh2) - oy)
                val ox = maxOf(ax1, bx1)
                val ow = maxOf(0f, minOf(ax2, bx2) - ox)
                // Boxes sharing a row but not a column are ordered by x, all others by y
                if ((oh >= ahh * 0.5f || oh >= bhh * 0.5f) && ow < ayw * 0.5f && ow < bw * 0.5f) {
                    // Example: A at (0,0) sized 100x20 and B at (150,5) sized 50x20 overlap by 15
                    // vertically, which is at least half of 20, and by 0 horizontally, so the x
                    // pair (0, 150) is returned.
                    return Pairs.of(ax1, bx1)
                }
                // In every other case the top edges are compared; for example, boxes stacked one
                // above the other return (ay1, by1).
                return Pairs.of(ay1, by1)
            }
            21 -> {
                val value = captured as WifiBand
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    InfoText(value.label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipGroup()
                }
                return Unit
            }
            22 -> {
                val value = captured as PingSeries
                val composer = p1 as Composer
                p2 as Int
                // This chart call passes changedFlags(9), unlike the 1 used by the other content
                // branches.
                ChartUtils.chart(value, composer, ComposeOps.changedFlags(9))
                return Unit
            }
            else -> {
                val value = captured as ScrollNode
                val deltaX = p1 as Float
                val deltaY = p2 as Float
                // The scroll delta is applied inside a coroutine on the node's scope. true is
                // returned as soon as the coroutine is launched, not after the scroll has run.
                Launcher.launch(value.coroutineScope(), null, ScrollDeltaTask(value, deltaX, deltaY, null), 3)
                return true
            }
        }
    }
}
