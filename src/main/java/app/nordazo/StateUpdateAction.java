package app.nordazo;

import com.welrelor.networkhelper.viewmodel.signal.NordaZoViewModel;

import kotlin.Unit;

import oh.q0_2;

import app.state.NordaZoState;

/**
 * Resets the cell admin state; both variants apply the same copy.
 */
public final class StateUpdateAction implements vg.a_2 {
    public final int variant;
    public final NordaZoViewModel viewModel;

    public StateUpdateAction(NordaZoViewModel nordaZoViewModel, int variant) {
        this.variant = variant;
        this.viewModel = nordaZoViewModel;
    }

    @Override
    public final Object a() {
        NordaZoViewModel nordaZoViewModel = this.viewModel;
        switch (this.variant) {
            case 0:
                {
                    q0_2 stateFlow = nordaZoViewModel.state;
                    Object value;
                    // retry until the compare-and-set of the copied state succeeds
                    do {
                        value = stateFlow.getValue();
                    } while (!stateFlow.h(value, NordaZoState.copy((NordaZoState) value, false, null, 25)));
                    return Unit.INSTANCE;
                }
            default:
                {
                    q0_2 stateFlow = nordaZoViewModel.state;
                    Object value;
                    do {
                        value = stateFlow.getValue();
                    } while (!stateFlow.h(value, NordaZoState.copy((NordaZoState) value, false, null, 25)));
                    return Unit.INSTANCE;
                }
        }
    }
}
