/*
 * Saves and restores the settings of a BottomSheetBehavior during view state saving. One
 * constructor snapshots a behavior, and writeToParcel writes five ints after the parent state. The
 * Parcel constructor then reads them back in the same order.
 */
package app.sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import parcelables.StateCreator;
import savedstate.ViewSavedState;

public final class BottomSheetSavedState extends ViewSavedState {
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR;
    public final boolean fitToContents;
    public final boolean hideable;
    public final int peekHeight;
    public final boolean skipCollapsed;
    public final int state;

    static {
        CREATOR = new StateCreator(6);
    }

    /**
     * Reads must follow writeToParcel field by field: peek height, state, then the three flags.
     * Any stored flag value other than 1 reads back as false.
     */
    public BottomSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.peekHeight = source.readInt();
        this.state = source.readInt();
        this.hideable = (source.readInt() == 1);
        this.fitToContents = (source.readInt() == 1);
        this.skipCollapsed = (source.readInt() == 1);
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.peekHeight);
        dest.writeInt(this.state);
        // Booleans are written as 1 or 0 so the reader's comparison with 1 restores them.
        dest.writeInt(this.hideable ? 1 : 0);
        dest.writeInt(this.fitToContents ? 1 : 0);
        dest.writeInt(this.skipCollapsed ? 1 : 0);
    }

    /**
     * Starts from an empty parent state and copies five fields of the behavior into the matching
     * saved fields.
     */
    public BottomSheetSavedState(BottomSheetBehavior source) {
        super((AbsSavedState)AbsSavedState.EMPTY_STATE);
        this.peekHeight = source.N;
        this.state = source.e;
        this.hideable = source.b;
        this.fitToContents = source.I;
        this.skipCollapsed = source.J;
    }
}
