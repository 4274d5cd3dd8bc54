/*
 * Two-argument callback that adds a band number to, or removes it from, one of two Compose set
 * states, chosen by the ordinal of the current RadioMode. Both variant values run identical code.
 */
package app.zaltanex;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function2;

import java.util.Set;

import kotlin.Unit;

import kotlin.collections.SetsKt;

import androidx.compose.runtime.MutableState;

public final class SelectionToggle implements Function2 {
    public final int variant;
    public final MutableState modeState;
    public final MutableState selectedA;
    public final MutableState selectedB;

    public SelectionToggle(MutableState modeState, MutableState selectedA, MutableState selectedB, int variant) {
        this.variant = variant;
        this.modeState = modeState;
        this.selectedA = selectedA;
        this.selectedB = selectedB;
    }

    @Override
    public final Object invoke(Object value, Object checked) {
        Object invoke;
        int variant = this.variant;
        MutableState second = this.selectedB;
        MutableState first = this.selectedA;
        switch (variant) {
            case 0: {
                Integer band = (Integer) value;
                boolean booleanValue = (Boolean) checked;
                // Ordinal 0 changes nothing, 1 edits selectedA, 2 edits selectedB, and any other
                // ordinal throws NoWhenBranchMatchedException.
                int ordinal = ((RadioMode) this.modeState.getValue()).ordinal();
                if (ordinal == 0) {
                    invoke = Unit.INSTANCE;
                } else if (ordinal == 1) {
                    // With first at {1, 3}, checking band 7 stores {1, 3, 7} and unchecking 3
                    // stores {1}. Adding a band that is already present keeps the same contents,
                    // but a new set is still written.
                    first.setValue(booleanValue ? SetsKt.plus((Set) first.getValue(), band) : SetsKt.minus((Set) first.getValue(), band));
                    invoke = Unit.INSTANCE;
                } else {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    second.setValue(booleanValue ? SetsKt.plus((Set) second.getValue(), band) : SetsKt.minus((Set) second.getValue(), band));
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
                    // Same as variant 0: plus and minus build a new set, and the set state is
                    // replaced rather than changed in place.
                    first.setValue(booleanValue ? SetsKt.plus((Set) first.getValue(), band) : SetsKt.minus((Set) first.getValue(), band));
                    invoke = Unit.INSTANCE;
                } else {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    second.setValue(booleanValue ? SetsKt.plus((Set) second.getValue(), band) : SetsKt.minus((Set) second.getValue(), band));
                    return Unit.INSTANCE;
                }
                return invoke;
            }
        }
    }
}
