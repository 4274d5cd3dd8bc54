/*
 * Drops the two message fields from the view model's UI state while keeping the submitting flag
 * and the last-action fields; both variants do exactly the same thing. The update is a
 * compare-and-set loop on the MutableStateFlow, so it needs no lock and does not overwrite a
 * change another writer makes between the read and the write.
 */
package app.nordazo;

import com.welrelor.networkhelper.viewmodel.signal.NordaZoViewModel;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.state.NordaZoUiState;

public final class StateUpdateAction implements kotlin.jvm.functions.Function0<Object> {
    public final int variant;
    public final NordaZoViewModel viewModel;

    public StateUpdateAction(NordaZoViewModel nordaZoViewModel, int variant) {
        this.variant = variant;
        this.viewModel = nordaZoViewModel;
    }

    @Override
    public final Object invoke() {
        NordaZoViewModel nordaZoViewModel = this.viewModel;
        switch (this.variant) {
            case 0:
                {
                    MutableStateFlow stateFlow = nordaZoViewModel.state;
                    Object value;
                    // retry until the compare-and-set of the copied state succeeds
                    do {
                        value = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(value, clearMessages((NordaZoUiState) value)));
                    return Unit.INSTANCE;
                }
            default:
                {
                    MutableStateFlow stateFlow = nordaZoViewModel.state;
                    Object value;
                    do {
                        value = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(value, clearMessages((NordaZoUiState) value)));
                    return Unit.INSTANCE;
                }
        }
    }

    /** The state with its error and success messages cleared. */
    private static NordaZoUiState clearMessages(NordaZoUiState state) {
        // Positional copy: the second and third arguments become null, the other three are carried
        // over from the current state.
        return state.copy(state.isSubmitting(), null, null, state.getLastAction(), state.getLastActionAt());
    }
}
