package app.hotspot3;

import androidx.fragment.app.b0_2;

import app.cynoro.CynoRoUi;

import g1.x0_2;

import kotlin.Unit;

import r2.u_2;

/**
 * One action class for many click handlers, told apart by kind. Most kinds set a Boolean state to
 * true, false or its negation. Kind 3 returns the held value instead, and 7–9 go through
 * setFlagState.
 */
public final class HotspotToggleAction implements vg.a_2 {
    public final int kind;
    public final x0_2 state;

    public HotspotToggleAction(x0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0: {
                // Negation unboxes the current value, so the state must hold a non-null Boolean or
                // this throws.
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
                // Kind 3 reads rather than writes: a null value is reported and then thrown as an
                // exception, never returned.
                u_2 value = (u_2) this.state.getValue();
                if (value == null) {
                    c0.b_2.d("Required value was null.");
                    throw new b0_2(0);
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
            // Any kind above 21 falls here and sets true.
            default: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}
