/*
 * Applies composition changes to a tree of LayoutParams nodes by tracking a current node and a
 * stack of its ancestors. down pushes the current node and descends; up pops back. Insert, move
 * and remove act on the children of whichever node is current. clear returns to the root and
 * empties it, and onEndChanges notifies the root's owner view. reuse recycles the current node in
 * place: it rebinds its view and subcomposition, reruns modifier lifecycles, gives it a fresh
 * semantics id and updates the owner's registrations.
 */
package app.layout;

import android.view.View;

import checks.Preconditions;

import collections.IntSet;

import interop.ViewHolderLayout;

import java.util.ArrayList;

import measure.SubcompositionState;

import nodes.ModifierNode;

import platform.OwnerView;

import rects.RectManager;

import runtime.NodeApplier;

import semantics.SemanticsConfig;
import semantics.SemanticsIds;
import semantics.SemanticsKeys;

import tracking.SemanticsTracker;

/**
 * An implementation of {@link NodeApplier} that supports reusing nodes.
 * see {@link NodeApplier#reuse()}.
 */
public final class ReusableNodeApplier
        implements NodeApplier {
    public final Object root;
    /**
     * Ancestors of current, innermost last. Every down needs a matching up, because up on an empty
     * stack throws IndexOutOfBoundsException.
     */
    public final ArrayList stack;
    public Object current;

    public ReusableNodeApplier(LayoutParams root) {
        this.root = root;
        this.stack = new ArrayList();
        this.current = root;
    }

    /**
     * Resets traversal to the root and empties both the stack and the root's children.
     */
    public final void clear() {
        stack.clear();
        current = root;
        ((LayoutParams) root).removeAll();
    }

    @Override
    public final Object getCurrent() {
        return this.current;
    }

    @Override
    public final void down(Object node) {
        stack.add(current);
        current = node;
    }

    @Override
    public final void up() {
        ArrayList stack = this.stack;
        current = stack.remove(stack.size() - 1);
    }

    @Override
    public final void remove(int root, int from) {
        ((LayoutParams) current).removeAt(root, from);
    }

    @Override
    public final void move(int root, int from, int count) {
        ((LayoutParams) current).move(root, from, count);
    }

    @Override
    public final void insertBottomUp(int index, Object instance) {
        LayoutParams child = (LayoutParams) instance;
        LayoutParams current = (LayoutParams) this.current;
        current.insertAt(index, child);
    }

    @Override
    public final void insertTopDown(int index, Object instance) {
        LayoutParams child = (LayoutParams) instance;
    }

    /**
     * Only the root's owner is told, and nothing is sent when the root has no owner.
     */
    @Override
    public final void onEndChanges() {
        Object rootObj = root;
        LayoutParams rootNode = (LayoutParams) rootObj;
        Owner owner = rootNode.owner;
        if (owner != null) {
            OwnerView uiOwner = (OwnerView) owner;
            uiOwner.onChangesApplied();
        }
    }

    @Override
    public final void reuse() {
        EarfcnBand nodeState = null;
        LayoutParams node = (LayoutParams) current;
        nodeState = node.nodes;
        // The current node must be attached; the failure is raised before any state is reset.
        if (!node.isAttached()) {
            Preconditions.fail("onReuse is only expected on attached node");
        }
        // 用 view 把 wrapper 重新挂回容器
        ViewHolderLayout vm = node.viewHolder;
        if (vm != null) {
            View v = vm.view;
            // The view is added back only when its parent is not this holder. If it is still a
            // child, the holder's reset handler runs instead.
            if (v.getParent() != vm) {
                vm.addView(v);
            } else {
                vm.resetHandler.run();
            }
        }

        SubcompositionState plc = node.subcompositionState;
        if (plc != null) {
            plc.reuse(false);
        }

        node.pendingReset = false;
        // A deactivated node only has its flag cleared. An active node goes through three full
        // passes over its attached modifiers, from head along child links: reset, then detach,
        // then mark detached. This way every node is reset before any is detached.
        if (node.isDeactivated) {
            node.isDeactivated = false;
        } else {
            ModifierNode h = nodeState.head;
            for (ModifierNode p = h; p != null; p = p.child) {
                if (p.isAttached) {
                    p.resetState();
                }
            }
            for (ModifierNode p = h; p != null; p = p.child) {
                if (p.isAttached) {
                    p.runDetach();
                }
            }
            for (ModifierNode p = h; p != null; p = p.child) {
                if (p.isAttached) {
                    p.markDetached();
                }
            }
        }
        // The old id is kept so that, after the new id is assigned, the owner map and the
        // semantics tracker can drop it.
        int oldID = node.semanticsId;
        Owner p = node.owner;
        // The node leaves the rect manager before its id changes and is inserted again at the end
        // of reuse.
        if (p != null) {
            OwnerView owner = (OwnerView) p;
            RectManager measurer = owner.getRectManager();
            if (measurer != null) {
                measurer.remove(node);
            }
        }
        // The shared atomic counter gives each reuse a new id. The owner's node map then drops the
        // old id and maps the new one to this node.
        node.semanticsId = SemanticsIds.counter.addAndGet(1);
        p = node.owner;
        if (p != null) {
            OwnerView owner = (OwnerView) p;
            owner.getLayoutNodes_2().remove(oldID);
            owner.getLayoutNodes_2().set(node.semanticsId, node);
        }
        // Modifiers are marked attached by walking parent links from the tail, before the chain's
        // attach lifecycle runs.
        ModifierNode t = nodeState.tail;
        while (t != null) {
            t.markAttached();
            t = t.parent;
        }
        nodeState.runAttachLifecycle();
        if (nodeState.has(8)) {
            node.invalidateSemantics();
        }
        LayoutParams.requestRemeasure(node);
        p = node.owner;
        if (p != null) {
            SemanticsTracker observer = ((OwnerView) p).semanticsTracker;
            if (observer != null) {
                OwnerView rootOwner = observer.view;
                SemanticsListener changeListener = observer.listener;
                IntSet dirtySet = observer.trackedIds;
                // A tracked old id is removed and reported with false. The new id is added and
                // reported with true only when the node's semantics config contains the TRACKED
                // key.
                if (dirtySet.remove(oldID)) {
                    changeListener.onNodeChanged(rootOwner, oldID, false);
                }
                SemanticsConfig nodeInfo = node.getSemanticsConfig();
                if (nodeInfo != null && nodeInfo.properties.contains(SemanticsKeys.TRACKED)) {
                    dirtySet.add(node.semanticsId);
                    changeListener.onNodeChanged(rootOwner, node.semanticsId, true);
                }
            }
        }
        p = node.owner;

        if (p != null) {
            RectManager measurer = ((OwnerView) p).getRectManager();
            if (measurer != null) {
                measurer.insert(node, true);
            }
        }
    }
}
