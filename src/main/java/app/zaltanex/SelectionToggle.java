package app.zaltanex;

import androidx.fragment.app.UnmatchedBranchException;

import functions.Action2;

import java.util.Set;

import kotlin.Unit;

import sets.SetOps;

import state.MutableValue;

/**
 * Toggles one band in one of two selection sets, picked by the current RadioMode ordinal. Both
 * variants behave the same; the field only selects a switch arm.
 */
public final class SelectionToggle implements Action2 {
    public final int variant;
    public final MutableValue modeState;
    public final MutableValue selectedA;
    public final MutableValue selectedB;

    public SelectionToggle(MutableValue modeState, MutableValue selectedA, MutableValue selectedB, int variant) {
        this.variant = variant;
        this.modeState = modeState;
        this.selectedA = selectedA;
        this.selectedB = selectedB;
    }

    @Override
    public final Object invoke(Object value, Object checked) {
        Object invoke;
        int variant = this.variant;
        MutableValue second = this.selectedB;
        MutableValue first = this.selectedA;
        switch (variant) {
            case 0: {
                Integer band = (Integer) value;
                boolean booleanValue = (Boolean) checked;
                // Ordinal 0 ignores the toggle, 1 edits the first set, 2 the second. Any other
                // ordinal throws, so adding a RadioMode constant needs a branch here.
                int ordinal = ((RadioMode) this.modeState.getValue()).ordinal();
                if (ordinal == 0) {
                    invoke = Unit.INSTANCE;
                } else if (ordinal == 1) {
                    // A new set is written back rather than the old one being mutated, so
                    // observers of the value see a change. Checked adds the band, unchecked
                    // removes it.
                    first.setValue(booleanValue ? SetOps.added((Set) first.getValue(), band) : SetOps.removed((Set) first.getValue(), band));
                    invoke = Unit.INSTANCE;
                } else {
                    if (ordinal != 2) {
                        throw new UnmatchedBranchException(0);
                    }
                    second.setValue(booleanValue ? SetOps.added((Set) second.getValue(), band) : SetOps.removed((Set) second.getValue(), band));
                    return Unit.INSTANCE;
                }
                return invoke;
            }
            default: {
                Integer band = (Integer) value;
                boolean booleanValue = (Boolean) checked;
                int ordinal = ((RadioMode) this.modeState.getValue()).ordinal();
                if (ordinal == 0) {
                    invoke = Unit.INSTANCE;
                } else if (ordinal == 1) {
                    first.setValue(booleanValue ? SetOps.added((Set) first.getValue(), band) : SetOps.removed((Set) first.getValue(), band));
                    invoke = Unit.INSTANCE;
                } else {
                    if (ordinal != 2) {
                        throw new UnmatchedBranchException(0);
                    }
                    second.setValue(booleanValue ? SetOps.added((Set) second.getValue(), band) : SetOps.removed((Set) second.getValue(), band));
                    return Unit.INSTANCE;
                }
                return invoke;
            }
        }
    }
}
