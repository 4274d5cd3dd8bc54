/*
 * Runs one of many small zero-argument actions, chosen by the integer invoke and applied to the
 * single target object. Some branches return a value they build or look up: a thread pool, an
 * input method manager, an input connection, a node or a flag. The rest perform a side effect such
 * as dispatching, invalidating, cancelling or marking layout dirty, and then return Unit. The
 * target is cast to the type its branch expects, so a target of the wrong type fails at that cast.
 */
package app.dispatch2

import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.e1_2
import checks.Checks
import collection.ItemVector
import collection.VectorList
import com.amap.api.col._3l.n8
import events.UpdateSignal
import host.CoroutineHost
import host.StoreHost
import input.InputHost
import java.util.concurrent.Executors
import jobs.Jobs
import kotlin.jvm.internal.Lambda
import layout.SlotLayoutState
import layout.SlotState
import nodes.NodeElement
import nodes.NodeHolder
import popup.PopupView
import provided.ProvidedValue
import render.DrawNode
import store.ManagedValuesStore
import threads.PoolThreadFactory
import threads.ThreadPoolOwner
import transition.Transition
import tree.TreeNode
import values.HeldValue
import visibility.VisibilityState

class DispatchLambda(val invoke: Int, val target: Any?) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val value = target
        when (invoke) {
            0 -> {
                val dispatcher = value as PositionedDispatcher
                // The pending reference is cleared before dispatching, so it is already null while
                // dispatch runs. The trace section is closed in finally even if dispatch throws.
                dispatcher.pending = null
                Trace.beginSection("OnPositionedDispatch")
                try {
                    dispatcher.dispatch()
                } finally {
                    Trace.endSection()
                }
            }
            1 -> return Executors.newCachedThreadPool(PoolThreadFactory(0, value as ThreadPoolOwner))
            2 -> return Unit.also { (value as UpdateSignal).state.value = Unit }
            3 -> return value as ProvidedValue
            // Runs the nested lambda and casts its result, so the nested lambda must itself return
            // an e1_2.
            4 -> return ((value as DispatchLambda).invoke() as e1_2)
            5 -> return (((value as n8).b as View).context.getSystemService("input_method") as InputMethodManager)
            6 -> return BaseInputConnection((value as InputHost).view, false)
            7 -> return (value as NodeHolder).node
            8 -> return (value as NodeElement).create()
            9 -> {
                value as SlotState
                // Deactivates only when active holds false. A null composition is skipped.
                if (!(value.active.value as Boolean)) value.composition?.deactivate()
            }
            10 -> {
                val manager = (value as SlotLayoutState).state()
                val root = manager.root
                val childCount = ((root.children() as VectorList).vector as ItemVector).size
                // Work happens only when the remembered child count differs from the root's
                // current child count. knownChildCount is not updated here.
                if (manager.knownChildCount != childCount) {
                    val slots = manager.slots
                    val values = slots.values
                    val metadata = slots.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var group = metadata[index]
                            // each metadata word holds eight control bytes; a byte below 0x80 marks an occupied slot
                            if (((group.inv() shl 7) and group and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                // Every word before the last scans 8 slots. For the last word,
                                // index - lastIndex is 0, its inverse is -1 and ushr 31 gives 1,
                                // so only 7 slots are scanned and the loop then stops.
                                val groupSize = 8 - ((index - lastIndex).inv() ushr 31)
                                for (slot in 0 until groupSize) {
                                    // The value index is word * 8 + slot, so word 2, slot 3 gives
                                    // 19. The group is shifted right 8 bits after each slot to
                                    // bring the next control byte down.
                                    if ((group and 0xffL) < 128L) {
                                        (values[(index shl 3) + slot] as SlotState).forceRecompose = true
                                    }
                                    group = group shr 8
                                }
                                if (groupSize != 8) break
                            }
                            if (index == lastIndex) break
                            index++
                        }
                    }
                    // A root with a lookahead root gets a lookahead remeasure, and any other root
                    // gets a normal one. Either request is skipped if a measure of that kind is
                    // already pending.
                    if (root.lookaheadRoot != null) {
                        if (!root.layoutDelegate.lookaheadMeasurePending) TreeNode.requestLookaheadRemeasure(root, false, 7)
                    } else if (!root.isMeasurePending()) TreeNode.requestRemeasure(root, false, 7)
                }
            }
            11 -> {
                val delegate = (value as TreeNode).layoutDelegate
                // The lookahead pass is optional, so its children are marked only when it exists.
                delegate.measurePass.childrenDirty = true
                val lookahead = delegate.lookaheadPass
                if (lookahead != null) lookahead.childrenDirty = true
            }
            12 -> return value as HeldValue
            13 -> {
                val transition = value as Transition
                // True only when both the current and the target visibility are PostExit.
                return transition.state.currentState() === VisibilityState.PostExit && transition.targetState.value === VisibilityState.PostExit
            }
            14 -> Jobs.cancel((value as CoroutineHost).scope, null)
            15 -> Unit
            16 -> {
                val store = (value as StoreHost).owner.store as ManagedValuesStore
                if (!store.disposed) {
                    // A disposed store is ignored. A store that was already entered reports the
                    // double install through Checks.fail before enter runs.
                    if (store.entered) Checks.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    store.enter()
                    store.entered = true
                }
            }
            17 -> {
                val coordinates = PopupView.parentCoordinates(value as PopupView)
                // True only when parent coordinates exist and are attached and a popup content
                // size is known.
                return (if (coordinates?.isAttached() == true) coordinates else null) != null && value.getPopupContentSize_bOM6tXw() != null
            }
            else -> (value as DrawNode).invalidate()
        }
        // Branches without their own return, including the fallback invalidate, yield Unit.
        return Unit
    }
}
