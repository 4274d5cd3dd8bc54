/*
 * Toggles the current RadioMode in a Compose set state, removing the mode when included is true
 * and adding it otherwise. Both variant values run the same code.
 */
package app.zaltanex;

import kotlin.jvm.functions.Function0;

import java.util.Set;

import kotlin.Unit;

import kotlin.collections.SetsKt;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class FilterToggle implements Function0 {
    public final int variant;
    /**
     * Fixed at construction and never read again, so repeated invokes on one instance repeat the
     * same operation. With included true, each call removes the mode again, which leaves the set
     * unchanged after the first call.
     */
    public final boolean included;
    public final MutableState mode;
    public final MutableState selected;

    public FilterToggle(boolean included, MutableState selected, MutableState mode, int variant) {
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
                MutableState selected = this.selected;
                State mode = this.mode;
                // an included mode is removed from the set, otherwise it is added
                selected.setValue(included ? SetsKt.minus((Set) selected.getValue(), (RadioMode) mode.getValue()) : SetsKt.plus((Set) selected.getValue(), (RadioMode) mode.getValue()));
                return Unit.INSTANCE;
            }
            default: {
                boolean included = this.included;
                MutableState selected = this.selected;
                State mode = this.mode;
                // Same as variant 0. minus and plus return new sets, so the state receives a new
                // Set on every call.
                selected.setValue(included ? SetsKt.minus((Set) selected.getValue(), (RadioMode) mode.getValue()) : SetsKt.plus((Set) selected.getValue(), (RadioMode) mode.getValue()));
                return Unit.INSTANCE;
            }
        }
    }
}
