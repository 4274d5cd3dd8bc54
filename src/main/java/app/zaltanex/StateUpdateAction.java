/*
 * Runs one of a fixed set of no-argument actions against a single mutable state, and $i chooses
 * which. Most cases write to the state and return Unit: they set a fixed Boolean or
 * NetworkType.LTE, invert a Boolean, or add one to a number. Cases 1, 16 and 17 read the state
 * instead and return a value. The type of the state's value therefore depends on $i, and whoever
 * builds the action must pair them, because each branch casts what it reads.
 */
package app.zaltanex;

import app.quarilor.SignalScreenKt;
import app.signal.model.SignalState;
import kotlin.Unit;

public final class StateUpdateAction implements vg.a_2 {
    public final int $i;
    /**
     * Despite its name, this one state holds a Boolean in most branches, a NetworkType in case 0,
     * a SignalState in case 1, a number in case 15 and an r2.u_2 in cases 16 and 17.
     */
    public final g1.x0_2 $showMapFullscreen$delegate;

    public StateUpdateAction(g1.x0_2 mutableState, int i) {
        this.$i = i;
        this.$showMapFullscreen$delegate = mutableState;
    }

    @Override
    public final Object a() {
        switch (this.$i) {
            case 0:
                this.$showMapFullscreen$delegate.setValue(NetworkType.LTE);
                return Unit.INSTANCE;
            case 1:
                // Reads the level of the current SignalState and returns what xg.a_2.h gives for
                // it with 0.0F and 1.0F; nothing is written back.
                return xg.a_2.h(((SignalState) this.$showMapFullscreen$delegate.getValue()).level, 0.0F, 1.0F);
            case 2:
                this.$showMapFullscreen$delegate.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                this.$showMapFullscreen$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4: {
                g1.x0_2 mutableState = this.$showMapFullscreen$delegate;
                // The read value is cast and unboxed, so the state must hold a non-null Boolean;
                // true becomes false and false becomes true. Cases 5, 6, 9, 12 and 21 and the
                // default repeat this.
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return Unit.INSTANCE;
            }
            case 5: {
                g1.x0_2 mutableState = this.$showMapFullscreen$delegate;
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return Unit.INSTANCE;
            }
            case 6: {
                g1.x0_2 mutableState = this.$showMapFullscreen$delegate;
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return Unit.INSTANCE;
            }
            case 7:
                this.$showMapFullscreen$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8: {
                g1.x0_2 mutableState = this.$showMapFullscreen$delegate;
                // Same inversion, but the current value is read by passing the state to
                // SignalScreenKt.unwrapBoolean rather than by casting getValue.
                mutableState.setValue(!SignalScreenKt.unwrapBoolean(mutableState));
                return Unit.INSTANCE;
            }
            case 9: {
                g1.x0_2 mutableState = this.$showMapFullscreen$delegate;
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return Unit.INSTANCE;
            }
            case 10:
                this.$showMapFullscreen$delegate.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 11:
                this.$showMapFullscreen$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12: {
                g1.x0_2 mutableState = this.$showMapFullscreen$delegate;
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return Unit.INSTANCE;
            }
            case 13:
                this.$showMapFullscreen$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.$showMapFullscreen$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15: {
                g1.x0_2 mutableState = this.$showMapFullscreen$delegate;
                // Goes through Number and intValue, so any Number type is accepted and the result
                // is stored as an int: a held 4 stores 5.
                mutableState.setValue(((Number) mutableState.getValue()).intValue() + 1);
                return Unit.INSTANCE;
            }
            case 16: {
                r2.u_2 value = (r2.u_2) this.$showMapFullscreen$delegate.getValue();
                // A null value is never returned: c0.b_2.d gets a message and a b0_2 is thrown, so
                // callers of this branch and case 17 receive a non-null r2.u_2.
                if (value == null) {
                    c0.b_2.d("Required value was null.");
                    throw new androidx.fragment.app.b0_2(0);
                }
                return value;
            }
            case 17: {
                r2.u_2 value = (r2.u_2) this.$showMapFullscreen$delegate.getValue();
                if (value == null) {
                    c0.b_2.d("Required value was null.");
                    throw new androidx.fragment.app.b0_2(0);
                }
                return value;
            }
            case 18:
                this.$showMapFullscreen$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                this.$showMapFullscreen$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                this.$showMapFullscreen$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21: {
                g1.x0_2 mutableState = this.$showMapFullscreen$delegate;
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return Unit.INSTANCE;
            }
            case 22:
                this.$showMapFullscreen$delegate.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 23:
                this.$showMapFullscreen$delegate.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 24:
                this.$showMapFullscreen$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 25:
                this.$showMapFullscreen$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 26:
                this.$showMapFullscreen$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 27:
                this.$showMapFullscreen$delegate.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 28:
                this.$showMapFullscreen$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Any $i above 28 or below 0 lands here and inverts a Boolean as case 4 does.
            default: {
                g1.x0_2 mutableState = this.$showMapFullscreen$delegate;
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return Unit.INSTANCE;
            }
        }
    }
}
