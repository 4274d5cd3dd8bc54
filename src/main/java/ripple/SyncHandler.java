/*
 * Holds four untyped fields whose types depend on the method that uses them; both methods also
 * read running. performSync converts an input event into pointer changes, hit-tests the relevant
 * ones, lets the dispatcher process them and packs three outcomes into an int. While it runs,
 * running blocks reentrant calls.
 */
package ripple;

import androidx.fragment.app.n_2;

import com.amap.api.col._3l.l0_2;

import converter.EventConverter;

import hits.HitResult;
import hits.HitTester;

import inputs.InputOwner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jumps.JumpTarget;

import offsets.Offsets;

import pointer.PointerChange;
import pointer.PointerChanges;
import pointer.PointerDispatcher;

import scanning.BleUiHelpers;
import scanning.MethodRef;
import scanning.ScanCallbackHandler;
import scanning.TypeRef;

import sparse.SparseList;

import task.SelectionHandler;

public final class SyncHandler {
    public Object notifier;
    public boolean running;
    public Object processor;
    public Object tracker;
    public Object target;

    public int performSync(l0_2 event, InputOwner owner, boolean flag) {
        PointerDispatcher dispatcher = (PointerDispatcher) this.processor;
        HitResult hitResult = (HitResult) this.tracker;
        // A nested call made during a sync returns 0, meaning nothing was handled and nothing
        // moved.
        if (this.running) {
            return 0;
        }
        try {
            this.running = true;
            EventConverter converter = (EventConverter) this.notifier;
            SelectionHandler selection = converter.convert(event, owner);
            SparseList changes = (SparseList) selection.anchor;
            int count = changes.size();
            int i = 0;
            boolean noneDown = false;
            boolean candidate = true;
            // noneDown is set only when no change is down now or was down before
            while (true) {
                if (i >= count) {
                    noneDown = candidate;
                    break;
                }
                PointerChange change = (PointerChange) changes.valueAt(i);
                if (change.down || change.wasDown) {
                    candidate = false;
                    break;
                }
                i++;
            }
            int count2 = changes.size();
            for (int i2 = 0; i2 < count2; i2++) {
                PointerChange change2 = (PointerChange) changes.valueAt(i2);
                // When no pointer is or was down, every change is hit-tested; otherwise only
                // changes that just went down are tested. Hits gathered in the shared hit result
                // are dispatched for that pointer id and then cleared, so the next change starts
                // from an empty result.
                if (noneDown || PointerChanges.changedDown(change2)) {
                    ((HitTester) this.target).test(change2.position, (HitResult) this.tracker, change2.kind, true);
                    if (!hitResult.entries.isEmpty()) {
                        dispatcher.dispatch(change2.id, hitResult, PointerChanges.changedDown(change2));
                        hitResult.clear();
                    }
                }
            }
            // The incoming flag is passed to process here; after this point the same variable is
            // reused to record whether any change was handled.
            int handled = dispatcher.process(selection, flag) ? 1 : 0;
            boolean moved = false;
            // Movement is checked only when the selection is not selecting. A change counts if its
            // offset is not zero and it is handled.
            if (!selection.isSelecting) {
                int count3 = changes.size();
                for (int i4 = 0; i4 < count3; i4++) {
                    PointerChange change3 = (PointerChange) changes.valueAt(i4);
                    if (!Offsets.same(PointerChanges.offset(change3, true), 0L) && change3.handled()) {
                        moved = true;
                        break;
                    }
                }
            }
            int count4 = changes.size();
            int i5 = 0;
            while (true) {
                if (i5 >= count4) {
                    flag = false;
                    break;
                }
                if (((PointerChange) changes.valueAt(i5)).handled()) {
                    flag = true;
                    break;
                }
                i5++;
            }
            // Bit 0: dispatch result, bit 1: moved while not selecting, bit 2: any change handled
            int packed = handled | ((moved ? 1 : 0) << 1) | ((flag ? 1 : 0) << 2);
            // Example: process returns true and a handled change has moved, so packed = 1 | 2 | 4
            // = 7. running is cleared on both the normal and the throwing path, so later calls are
            // not blocked.
            this.running = false;
            return packed;
        } catch (Throwable th) {
            this.running = false;
            throw th;
        }
    }

    /**
     * Looks up the strings for id. For each string, the generator pushes it, calls invoke with the
     * DEFAULT refs and writes C(153, label), and the string is then reported through onKey. While
     * more strings follow, the value is duplicated first, a new label is used and popped, and that
     * label is marked at the next string. The last string uses the tracker label. If running is
     * set and the list has one string, the generator pops once and only onKey is called.
     */
    public void dispatchId(int id) {
        BleUiHelpers keyHandler = (BleUiHelpers) this.notifier;
        ScanCallbackHandler generator = (ScanCallbackHandler) this.processor;
        List list = (List) ((HashMap) this.target).get(new Integer(id));
        if (this.running && list.size() == 1) {
            if (this.running) {
                generator.pop();
            }
            keyHandler.onKey((String) list.get(0));
            return;
        }
        Iterator iterator = list.iterator();
        JumpTarget label = null;
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            if (label != null) {
                generator.mark(label);
            }
            if (iterator.hasNext()) {
                generator.duplicate();
            }
            generator.push(str);
            generator.invoke(TypeRef.DEFAULT, MethodRef.DEFAULT);
            if (iterator.hasNext()) {
                label = new JumpTarget();
                ((n_2) generator.writer).C(153, label);
                generator.pop();
            } else {
                label = (JumpTarget) this.tracker;
                ((n_2) generator.writer).C(153, label);
            }
            keyHandler.onKey(str);
        }
    }
}
