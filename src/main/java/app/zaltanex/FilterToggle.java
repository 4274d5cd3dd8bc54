package app.zaltanex;

import functions.Action0;

import java.util.Set;

import kotlin.Unit;

import sets.SetOps;

import state.MutableValue;
import state.ReadableValue;

/**
 * Flips whether the current mode is in the selected set. Both variants do the same.
 */
public final class FilterToggle implements Action0 {
    public final int variant;
    public final boolean included;
    public final MutableValue mode;
    public final MutableValue selected;

    public FilterToggle(boolean included, MutableValue selected, MutableValue mode, int variant) {
        this.variant = variant;
        this.included = included;
        this.selected = selected;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                boolean included = this.included;
                MutableValue selected = this.selected;
                ReadableValue mode = this.mode;
                // an included mode is removed from the set, otherwise it is added
                selected.setValue(included ? SetOps.removed((Set) selected.getValue(), (RadioMode) mode.getValue()) : SetOps.added((Set) selected.getValue(), (RadioMode) mode.getValue()));
                return Unit.INSTANCE;
            }
            default: {
                boolean included = this.included;
                MutableValue selected = this.selected;
                ReadableValue mode = this.mode;
                selected.setValue(included ? SetOps.removed((Set) selected.getValue(), (RadioMode) mode.getValue()) : SetOps.added((Set) selected.getValue(), (RadioMode) mode.getValue()));
                return Unit.INSTANCE;
            }
        }
    }
}
