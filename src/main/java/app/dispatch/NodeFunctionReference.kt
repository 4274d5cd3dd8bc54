/*
 * Defines bound function references whose invoke runs one action on the receiver, chosen by kind.
 * The actions refresh nodes, entries or client lists, read state, prepare a view's content capture
 * session, read a focus target's state, or dispatch pending focus events. For a FocusInvalidation,
 * it walks up from the active focus target through modifier and layout ancestors and sends each
 * stale event node its new state. It then marks the remaining event nodes inactive, resets focus
 * when nothing is active, and finally clears both stale sets and the scheduled flag.
 */
package app.dispatch

import android.os.Build
import android.view.View

import app.compat.ContentCaptureSupport
import app.focus.FocusEventNode
import app.focus.FocusInvalidation
import app.focus.FocusStateKind
import app.focus.FocusTarget
import app.focusable.FocusableNode
import app.manage.InterfaceEntry
import app.manage.RepeaterEntry
import app.manage.TetherEntry
import app.modifier.ModifierNode
import app.node.NodeUtils
import app.node.TreeNode
import app.state.StateReader
import app.util.Checks

import be.prilalio.vpnhotspot.client.ClientViewModel

import com.amap.api.col._3l.z5_2

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The reference metadata goes to FunctionReferenceImpl, while kind alone decides what invoke does.
 */
class NodeFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (this.receiver as DrawEffectNode).refresh()
                return Unit
            }
            1 -> {
                androidx.room.l0_2.`_access$onClosed`(this.receiver as androidx.room.l0_2)
                return Unit
            }
            2 -> {
                (this.receiver as ClientViewModel).refreshClients()
                return Unit
            }
            3 -> {
                (this.receiver as RepeaterEntry).refresh()
                return Unit
            }
            4 -> {
                (this.receiver as TetherEntry).refresh()
                return Unit
            }
            5 -> {
                (this.receiver as InterfaceEntry).refresh()
                return Unit
            }
            6 -> {
                (this.receiver as InterfaceEntry).refresh()
                return Unit
            }
            7 -> return (this.receiver as StateReader).read()
            8 -> {
                val view = this.receiver as View
                // prepare runs only on API level 30 and newer. The result is null when the view
                // has no capture session.
                if (Build.VERSION.SDK_INT >= 30) {
                    ContentCaptureSupport.prepare(view)
                }
                val session = view.contentCaptureSession
                return if (session != null) z5_2(22, session, view) else null
            }
            9 -> return FocusTarget.stateOf((this.receiver as FocusableNode).targetNode)
            else -> {
                val invalidation = this.receiver as FocusInvalidation
                val staleTargets = invalidation.staleTargets
                val staleEventNodes = invalidation.staleEventNodes
                val focusOwner = invalidation.owner
                val activeTarget = focusOwner.activeTarget()
                if (activeTarget == null) {
                    // Without an active target every pending event node becomes inactive
                    val elements = staleEventNodes.elements
                    // The set keeps eight one-byte slot markers packed in each long of metadata.
                    // Slot j of group g corresponds to elements[g * 8 + j].
                    val metadata = staleEventNodes.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slot = metadata[group]
                            // A group is skipped whole when all eight of its bytes have the high
                            // bit set and the lowest bit clear. Otherwise its bytes are examined
                            // one by one.
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                // count is 8 for every group before lastIndex and 7 at lastIndex.
                                // For example, with lastIndex 2 at group 0, (0 - 2).inv() is 1 and
                                // the unsigned shift gives 0, so count is 8. At group 2, (0).inv()
                                // is -1 and the shift gives 1, so count is 7.
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slotIndex in 0 until count) {
                                    // A byte below 128, meaning its high bit is clear, marks an
                                    // occupied slot. Only those entries are sent Inactive.
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(group shl 3) + slotIndex] as FocusEventNode)
                                            .onFocusEvent(FocusStateKind.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                // A group scanned with fewer than eight slots is the last one, so
                                // the scan ends there.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                } else if (activeTarget.isAttached) {
                    // A stale active target is invalidated first, and its focus state is read only
                    // after that.
                    if (staleTargets.contains(activeTarget)) {
                        activeTarget.invalidateFocus()
                    }
                    val state = activeTarget.focusState()
                    if (!activeTarget.node.isAttached) {
                        Checks.fail("visitAncestors called on an unattached node")
                    }
                    var ancestor: ModifierNode? = activeTarget.node
                    var layoutNode: TreeNode? = NodeUtils.requireLayoutNode(activeTarget)
                    // Number of focus targets met so far on the way up
                    var targetCount = 0
                    while (layoutNode != null) {
                        // A layout node whose head aggregate kind set shares no bit with 0x1400 is
                        // passed over without walking its modifier chain.
                        if ((layoutNode.nodes.head.aggregateKindSet and 0x1400) != 0) {
                            while (ancestor != null) {
                                val kindSet = ancestor.kindSet
                                if ((kindSet and 0x1400) != 0) {
                                    if ((kindSet and 0x400) != 0) {
                                        targetCount++
                                    }
                                    // Event nodes met while targetCount is 0 or 1 receive the
                                    // active target's own state. Once a second node with bit 0x400
                                    // has been counted, nodes further up receive ActiveParent.
                                    // Each handled node is removed from the stale set, so the
                                    // sweep below reaches only the nodes not found on this path.
                                    if (ancestor is FocusEventNode && staleEventNodes.contains(ancestor)) {
                                        if (targetCount <= 1) {
                                            ancestor.onFocusEvent(state)
                                        } else {
                                            ancestor.onFocusEvent(FocusStateKind.ActiveParent)
                                        }
                                        staleEventNodes.remove(ancestor)
                                    }
                                }
                                ancestor = ancestor.parent
                            }
                        }
                        // The walk continues from the tail of the parent layout node's chain. At
                        // the root, parentNode returns null and the loop ends.
                        layoutNode = layoutNode.parentNode()
                        ancestor = layoutNode?.nodes?.tail
                    }
                    // Stale event nodes that were not on the ancestor path are told Inactive,
                    // using the same slot scan as above.
                    val elements = staleEventNodes.elements
                    val metadata = staleEventNodes.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slot = metadata[group]
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slotIndex in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(group shl 3) + slotIndex] as FocusEventNode)
                                            .onFocusEvent(FocusStateKind.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                }
                // Focus is reset when there is no active target or the root target's state is
                // Inactive.
                if (focusOwner.activeTarget() == null ||
                    focusOwner.rootTarget.focusState() == FocusStateKind.Inactive
                ) {
                    focusOwner.resetFocus()
                }
                // Emptying both sets and clearing scheduled closes this pass, so the next
                // invalidation starts with empty sets and an unscheduled flag.
                staleTargets.clear()
                staleEventNodes.clear()
                invalidation.scheduled = false
                return Unit
            }
        }
    }
}
