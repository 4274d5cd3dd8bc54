/*
 * Dispatches many small callbacks through one function type: kind picks a branch, and target and
 * argument are cast to the types that branch needs. Branches update view-model state flows, run or
 * store lambdas, launch background work, unregister a network callback, send a text-classification
 * intent, search a composition's slot table for a key, trim a list at an entry, and compute packed
 * positions for text-selection handles. A kind with no branch of its own falls to the last branch.
 * A target or argument of the wrong type fails with a ClassCastException only when invoke runs.
 */
package app.zaltanex

import android.app.PendingIntent
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.view.textclassifier.TextClassification
import com.welrelor.networkhelper.network.model.PluginDownloadCandidateItem
import com.welrelor.networkhelper.viewmodel.menu.PluginShareViewModel
import com.welrelor.networkhelper.viewmodel.signal.FollowRecordViewModel
import com.welrelor.networkhelper.viewmodel.signalradar.CynoRoViewModel
import connectivity.NetworkStateCallback
import followrecord.FollowRecordEntry
import followrecord.FollowRecordEvent
import app.quarilor.FollowRecordUiState
import pluginshare.PluginShareUiState
import preferences.PreferenceOption
import selection.SelectableItem
import cynoro.ScanTab
import app.radar.CynoRoUiState
import storage.RecordStore
import tasks.BackgroundTask
import java.util.ArrayList

class SwitchTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {
    /**
     * The secondary constructors fix the kind: kind 19 launches block on scope, and kind 10 trims
     * state's list at entry. The flag argument is not stored.
     */
    constructor(scope: lh.v_2, block: suspend () -> Unit) : this(19, scope, block)

    constructor(state: u5.f_2, entry: u5.d_2, flag: Boolean) : this(10, state, entry)

    /**
     * Kinds 5, 9, 18 and 20 return a computed value. Every other kind returns Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val viewModel = target as PluginShareViewModel
            val item = argument as PluginDownloadCandidateItem
            val stateFlow = viewModel._uiState
            val current = stateFlow.value as PluginShareUiState
            // Picking a candidate does nothing while a download, install or share is running. This
            // check runs once, before the loop.
            if (!current.isDownloading && !current.isInstalling && !current.isSharing) {
                // The loop calls h with the value it just read and retries while h returns false.
                // Each retry rebuilds the copy from a fresh read, so other fields changed
                // meanwhile are kept.
                do {
                    val expected = stateFlow.value
                    val state = expected as PluginShareUiState
                } while (!stateFlow.h(expected, state.copy(showCandidateList = false, selectedCandidate = item)))
            }
            Unit
        }
        1 -> {
            val viewModel = target as FollowRecordViewModel
            (argument as g1.x0_2).value = false
            val stateFlow = viewModel._uiState
            // The bound flag is cleared first, and then the follow-record UI state is replaced
            // with a fresh default.
            stateFlow.j(null, FollowRecordUiState())
            Unit
        }
        2 -> {
            (target as (Any?) -> Any?).invoke(argument as FollowRecordEvent)
            Unit
        }
        3 -> {
            (target as (Any?) -> Any?).invoke(argument as FollowRecordEntry)
            Unit
        }
        4 -> {
            (target as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = (argument as () -> Any?).invoke()
            Unit
        }
        5 -> {
            val size = a.a_2.C((target as t0.d_2).B((argument as () -> Any?).invoke() as r2.u_2))
            q3.j(size)
        }
        6 -> {
            val owner = target as p0.d_2
            val value = argument as p0.g_2
            owner.d.invoke(value)
            Unit
        }
        7 -> {
            val context = target as Context
            val classification = argument as TextClassification
            val text = classification.text
            val pendingIntent = PendingIntent.getActivity(
                context,
                text?.hashCode() ?: 0,
                classification.intent,
                201326592,
            )
            // On API 34 and later the PendingIntent goes through r0.m_2.a instead of being sent
            // directly.
            if (Build.VERSION.SDK_INT >= 34) {
                r0.m_2.a(pendingIntent)
            } else {
                pendingIntent.send()
            }
            Unit
        }
        8 -> {
            val onSelect = target as (String) -> Any?
            val label = (argument as SelectableItem).label.uppercase()
            onSelect.invoke(label)
            Unit
        }
        9 -> {
            val data = target as t1.d_2
            val key = argument
            val composer = data.a
            val table = composer.c
            var location: t1.i_2? = null
            val reader = table.c()
            try {
                // Groups are scanned in order. In each group the node is checked before the slots,
                // and the first match ends the whole search.
                var group = 0
                // Find the first group whose node or one of its slots holds the key.
                search@ while (group < table.b) {
                    if (reader.l(group)) {
                        val node = reader.n(group)
                        if (node === key || (node as? g1.a2_2)?.a === key) {
                            location = t1.i_2(group, null)
                            break@search
                        }
                    }
                    val groups = reader.b
                    val slotStart = g1.i2_2.c(group, groups)
                    val next = group + 1
                    // The slot count is the next group's recorded slot start minus this group's
                    // start. For the last group, reader.e is used instead.
                    val slotCount = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - slotStart
                    var slot = 0
                    while (slot < slotCount) {
                        val value = reader.h(group, slot)
                        if (value === key || (value as? g1.a2_2)?.a === key) {
                            location = t1.i_2(group, slot)
                            break@search
                        }
                        slot++
                    }
                    group = next
                }
            } finally {
                // reader.c() sits in finally, so it runs even when the search throws.
                reader.c()
            }
            val found = location
            // A found key yields a path from the table, combined with composer.I(). When no key is
            // found, hg.t_2.a is wrapped instead.
            val list = if (found != null) {
                val foundGroup = found.a
                val foundSlot = found.b
                val pathReader = table.c()
                val path: ArrayList<*>
                try {
                    path = xg.a_2.M(pathReader, foundGroup, foundSlot)
                } finally {
                    pathReader.c()
                }
                hg.o_2.s0(path, composer.I())
            } else {
                hg.t_2.a
            }
            t1.a_2(list)
        }
        10 -> {
            val state = target as u5.f_2
            val entry = argument as u5.d_2
            // The read, filter and write all happen while holding state.a's monitor, so trims
            // sharing that lock cannot interleave.
            synchronized(state.a) {
                val stateFlow = state.b
                val entries = stateFlow.value as Iterable<*>
                val kept = ArrayList<Any?>()
                // Items are kept up to, but not including, the first one equal to entry. For [A,
                // B, C, D] with entry C, the result is [A, B]. If entry is absent, every item is
                // kept.
                for (item in entries) {
                    if (item == entry) {
                        break
                    }
                    kept.add(item)
                }
                stateFlow.j(null, kept)
            }
            Unit
        }
        11 -> {
            val viewModel = target as CynoRoViewModel
            val tabIndex = (argument as ScanTab).index
            val stateFlow = viewModel._uiState
            // A tab switch is ignored while a scan is running.
            if (!(stateFlow.value as CynoRoUiState).isScanning) {
                stateFlow.j(null, (stateFlow.value as CynoRoUiState).copy(selectedTab = tabIndex))
            }
            Unit
        }
        12 -> {
            val store = target as RecordStore
            val visible = argument as g1.x0_2
            // The background task is only launched here, and visible is cleared at once, without
            // waiting for the task to finish.
            lh.y_2.w(lh.y_2.b(sh.d_2.c), null, BackgroundTask(store, null, 0), 3)
            visible.value = false
            Unit
        }
        13 -> {
            (target as nh.l_2).e(argument)
            Unit
        }
        14 -> {
            (target as v5.m_2).e(argument as u5.d_2, false)
            Unit
        }
        15 -> {
            (target as ConnectivityManager).unregisterNetworkCallback(argument as NetworkStateCallback)
            Unit
        }
        16 -> {
            val node = target as x.n_2
            val scope = argument as t2.j0_2
            node.u = node.p.a(scope.a.c(), scope.layoutDirection, scope)
            Unit
        }
        17 -> {
            (target as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = t2.o_2.h(argument as x.l0_2, r2.d1_2.a)
            Unit
        }
        18 -> {
            val manager = target as x0.t0_2
            val size = ((argument as g1.x0_2).value as q3.l_2).a
            // Packed unspecified offset.
            var position = 9205357640488583168L
            val selection = manager.f()
            if (selection != null) {
                val handle = manager.e()
                // A null handle gives branch -1, which leaves the position unspecified. Branch 1
                // uses selection.a and branch 2 uses selection.b. Branch 3 throws, and any other
                // branch throws b0_2.
                val branch = if (handle == null) -1 else x0.u0_2.`$SwitchMap$m0$i0_2`[handle.ordinal]
                if (branch != -1) {
                    if (branch != 1) {
                        if (branch != 2) {
                            if (branch != 3) {
                                throw androidx.fragment.app.b0_2(0)
                            }
                            throw IllegalStateException("SelectionContainer does not support cursor")
                        }
                        position = x0.v0_2.r(manager, size, selection.b)
                    } else {
                        position = x0.v0_2.r(manager, size, selection.a)
                    }
                }
            }
            a2.b_2(position)
        }
        19 -> {
            val scope = target as lh.v_2
            val block = argument as suspend () -> Unit
            // block runs inside a BackgroundTask launched on the given scope.
            lh.y_2.w(scope, null, BackgroundTask(block, null), 1)
            Unit
        }
        20 -> {
            val manager = target as x0.j1_2
            val size = ((argument as g1.x0_2).value as q3.l_2).a
            // Packed unspecified offset.
            var position = 9205357640488583168L
            val dragStart = manager.i()
            if (dragStart != null) {
                val drag = dragStart.a
                val text = manager.m()
                // Without text, or with empty text, the position stays unspecified.
                if (text != null && text.b.length != 0) {
                    val handle = manager.r.value as m0.i0_2?
                    val branch = if (handle == null) -1 else x0.l1_2.`$SwitchMap$m0$i0_2`[handle.ordinal]
                    if (branch != -1) {
                        val packedOffset: Long
                        // Branches 1 and 2 take the high 32 bits of the packed value, and branch 3
                        // takes the low 32 bits. For (5 shl 32) or 9, that gives 5 and 9
                        // respectively.
                        if (branch != 1 && branch != 2) {
                            if (branch != 3) {
                                throw androidx.fragment.app.b0_2(0)
                            }
                            packedOffset = manager.n().b and 0xffffffffL
                        } else {
                            packedOffset = manager.n().b shr 32
                        }
                        val offset = packedOffset.toInt()
                        val state = manager.d
                        if (state != null) {
                            val layout = state.d()
                            if (layout != null) {
                                val currentState = manager.d
                                if (currentState != null) {
                                    val untransformed = currentState.a.a
                                    if (untransformed != null) {
                                        // The offset is mapped through manager.b.t and then
                                        // clamped to [0, untransformed length], so it always
                                        // points inside the untransformed text.
                                        val clampedOffset = xg.a_2.i(manager.b.t(offset), 0, untransformed.b.length)
                                        val dragX = Float.fromBits((layout.d(drag) shr 32).toInt())
                                        val result = layout.a
                                        val paragraphs = result.b
                                        val line = paragraphs.d(clampedOffset)
                                        val lineLeft = result.e(line)
                                        val lineRight = result.f(line)
                                        // The drag x is clamped between the line's two edges,
                                        // taken in whichever order is smaller first.
                                        val clampedX = xg.a_2.h(dragX, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
                                        // Hide the magnifier once the drag is too far outside the line.
                                        if (q3.l_2.a(size, 0L) ||
                                            !(Math.abs(dragX - clampedX) > (size shr 32).toInt() / 2)
                                        ) {
                                            val lineTop = paragraphs.f(line)
                                            // centerY is the midpoint between the line top and
                                            // paragraphs.b(line). For example, 20 and 60 give 40.
                                            val centerY = (paragraphs.b(line) - lineTop) / 2 + lineTop
                                            val packedX = clampedX.toRawBits().toLong()
                                            // The x float's raw bits go into the high 32 bits and
                                            // the y float's raw bits into the low 32 bits.
                                            position = (centerY.toRawBits().toLong() and 0xffffffffL) or (packedX shl 32)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            a2.b_2(position)
        }
        else -> {
            val option = target as PreferenceOption
            (argument as g1.x0_2).value = option.name
            Unit
        }
    }
}
