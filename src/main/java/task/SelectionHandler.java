/*
 * Serves unrelated roles over the same three fields, chosen by the casts each method makes. As a
 * SelectionObserver it treats controller as a SelectionManager and moves the selection through
 * selectAtOffset. In that role anchor keeps a Config snapshot taken on a repeated tap, and
 * isSelecting says whether restoreSelection may reapply it. As a listener queue, used by
 * addListener and flush, it treats controller as a lazily created ArrayDeque of ResultListener,
 * anchor as the lock and isSelecting as a draining flag. hasHandleAt instead reads controller as
 * an l0_2, so the casts require one instance to stay in one role.
 */
package task;

import com.amap.api.col._3l.l0_2;

import focus.FocusTarget;

import handles.HandleState;
import handles.LayoutState;

import java.util.ArrayDeque;
import java.util.List;

import layout.TextLayout;

import pointer.PointerChange;
import pointer.PointerIds;

import range.Config;

import selection.Adjustments;
import selection.SelectionAdjustment;
import selection.SelectionManager;
import selection.SelectionObserver;

public final class SelectionHandler implements SelectionObserver {

    public boolean isSelecting;

    public Object anchor;

    public Object controller;

    /**
     * Scans the List in the l0_2 field a_4 for the first PointerChange whose id matches offset via
     * PointerIds.same, and reports its pressed flag; no match gives false.
     */
    public boolean hasHandleAt(long offset) {
        List changes = (List) ((l0_2) this.controller).a_4;
        int size = changes.size();
        int index = 0;
        Object found;
        while (true) {
            if (index >= size) {
                found = null;
                break;
            }
            found = changes.get(index);
            if (PointerIds.same(((PointerChange) found).id, offset)) {
                break;
            }
            index++;
        }
        PointerChange change = (PointerChange) found;
        if (change != null) {
            return change.pressed;
        }
        return false;
    }

    public long selectAtOffset(TextLayout layout, long offset, boolean isStart, SelectionAdjustment characterDetector) {
        SelectionManager controller2 = (SelectionManager) this.controller;
        long adjustedOffset = SelectionManager.updateSelection(controller2, layout, offset, isStart, false, characterDetector, false);
        // Any result that differs from the saved anchor ends the saved state, so restoreSelection
        // stops reapplying it.
        if (!Config.matches(adjustedOffset, (Config) this.anchor)) {
            this.isSelecting = false;
        }
        // A collapsed range shows a cursor handle, a non-empty one selection handles.
        controller2.setHandleState(Config.isCollapsed(adjustedOffset) ? HandleState.Cursor : HandleState.Selection);
        return adjustedOffset;
    }

    @Override
    public boolean selectFromStart(long result) {
        SelectionManager controller2 = (SelectionManager) this.controller;
        // The guards require an enabled manager, non-empty text and a computed layout; otherwise
        // nothing changes and false is returned.
        if (controller2.isEnabled() && controller2.getTextLayout().source.text.length() != 0) {
            LayoutState textLayoutState = controller2.layoutState;
            if (textLayoutState != null && textLayoutState.layoutResult() != null) {
                selectAtOffset(controller2.getTextLayout(), result, false, Adjustments.DEFAULT);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean selectWordOnTap(long end, SelectionAdjustment characterDetector, int offset) {
        SelectionManager controller2 = (SelectionManager) this.controller;
        if (controller2.isEnabled() && controller2.getTextLayout().source.text.length() != 0) {
            LayoutState textLayoutState = controller2.layoutState;
            if (textLayoutState != null && textLayoutState.layoutResult() != null) {
                FocusTarget focusTarget = controller2.focusTarget;
                if (focusTarget != null) {
                    FocusTarget.requestFocus(focusTarget);
                }
                // The tap position becomes the drag origin, and previousOffset is reset to -1
                // before the new selection is computed.
                controller2.dragStart = end;
                controller2.previousOffset = -1;
                controller2.setActive(true);
                long selection = selectAtOffset(controller2.getTextLayout(), controller2.dragStart, true, characterDetector);
                // An offset of 2 or more saves the resulting range as anchor and sets isSelecting,
                // so restoreSelection can reapply it until a later selectAtOffset yields a
                // different range.
                if (offset >= 2) {
                    this.isSelecting = true;
                    this.anchor = new Config(selection);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void restoreSelection() {
        if (this.isSelecting)
            SelectionManager.applyPreviousSelection((SelectionManager) this.controller, (Config) this.anchor);
    }

    @Override
    public boolean selectOnDrag(long flag, SelectionAdjustment characterDetector) {
        SelectionManager controller2 = (SelectionManager) this.controller;
        if (controller2.isEnabled() && controller2.getTextLayout().source.text.length() != 0) {
            LayoutState textLayoutState = controller2.layoutState;
            if (textLayoutState != null && textLayoutState.layoutResult() != null) {
                selectAtOffset(controller2.getTextLayout(), flag, false, characterDetector);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean selectToEnd(long flag) {
        SelectionManager controller2 = (SelectionManager) this.controller;
        LayoutState textLayoutState = controller2.layoutState;
        // Unlike the other select methods, there is no empty-text check here; focus is requested
        // and previousOffset reset before selecting with the default adjustment.
        if (textLayoutState != null && textLayoutState.layoutResult() != null && controller2.isEnabled()) {
            controller2.previousOffset = -1;
            FocusTarget focusTarget = controller2.focusTarget;
            if (focusTarget != null) {
                FocusTarget.requestFocus(focusTarget);
            }
            selectAtOffset(controller2.getTextLayout(), flag, false, Adjustments.DEFAULT);
            return true;
        }
        return false;
    }

    public void addListener(ResultListener onResult) {
        // anchor must already hold a lock object; the deque is created on first use under that
        // lock.
        synchronized (this.anchor) {
            ArrayDeque<ResultListener> taskDeque = (ArrayDeque) this.controller;
            if (taskDeque == null) {
                taskDeque = new ArrayDeque();
                this.controller = (Object) taskDeque;
            }
            taskDeque.add(onResult);
        }
    }

    public void flush(Task task) {
        synchronized (this.anchor) {
            // A missing deque means no listener was ever added. A set flag means another call is
            // already draining, and that call picks up anything queued before it finds the deque
            // empty.
            if ((ArrayDeque) this.controller == null || this.isSelecting) {
                return;
            }
            this.isSelecting = true;
        }
        while (true) {
            ResultListener nextItem;
            // Each listener is removed before it runs and is called outside the lock, so each
            // queued listener runs once and other threads can add listeners meanwhile.
            synchronized (this.anchor) {
                nextItem = (ResultListener) ((ArrayDeque) this.controller).poll();
                if (nextItem == null) {
                    this.isSelecting = false;
                    return;
                }
            }
            nextItem.onResult(task);
        }
    }
}
