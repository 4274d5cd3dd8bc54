/*
 * No-argument action on one MutableState, with the effect chosen by kind. Kinds 0, 4, 12 and 13
 * flip a Boolean value. Kinds 1, 14, 17 and 19, and any value outside 0 to 21, set it to true.
 * Kinds 2, 5, 6, 10, 11, 15, 16, 18, 20 and 21 set it to false. Kinds 7, 8 and 9 call
 * CynoRoUi.setFlagState with false, and kind 3 returns the state's value instead of Unit.
 */
package app.hotspot3;

import app.cynoro.CynoRoUi;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class HotspotToggleAction implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final MutableState state;

    public HotspotToggleAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The flip reads the current value as a Boolean, so false becomes true and true
                // becomes false. A null value fails on booleanValue, and a non-Boolean value fails
                // the cast.
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            }
            case 1: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 2: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 3: {
                // Kind 3 is the only branch that returns the stored content. A null value throws
                // IllegalStateException instead of being returned.
                Object value = this.state.getValue();
                if (value == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                return value;
            }
            case 4: {
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            }
            case 5: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 6: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 7: {
                // These kinds write through CynoRoUi.setFlagState with false rather than calling
                // setValue directly.
                CynoRoUi.setFlagState(this.state, false);
                return Unit.INSTANCE;
            }
            case 8: {
                CynoRoUi.setFlagState(this.state, false);
                return Unit.INSTANCE;
            }
            case 9: {
                CynoRoUi.setFlagState(this.state, false);
                return Unit.INSTANCE;
            }
            case 10: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 11: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 12: {
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            }
            case 13: {
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            }
            case 14: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 15: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 16: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 17: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 18: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 19: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 20: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 21: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            // Reached for any kind outside 0 to 21, for example 22 or -1, and sets the state to
            // true.
            default: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}
