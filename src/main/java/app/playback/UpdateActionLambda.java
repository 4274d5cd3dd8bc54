/*
 * Maps an integer kind to one of two UpdateViewModel callbacks, so one class serves as both the
 * confirm handler and the dismiss handler.
 */
package app.playback;

import kotlin.jvm.functions.Function0;

import com.welrelor.networkhelper.viewmodel.home.UpdateViewModel;

import kotlin.Unit;

public final class UpdateActionLambda implements Function0 {
    public final int kind;
    public final UpdateViewModel viewModel;

    /**
     * Mind the argument order: the view model comes first, then the kind.
     */
    public UpdateActionLambda(UpdateViewModel updateViewModel, int i) {
        this.kind = i;
        this.viewModel = updateViewModel;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UpdateViewModel updateViewModel = this.viewModel;
        // Kinds 0 and 2 confirm, while kind 1 and every other value dismiss; each branch returns
        // Unit.INSTANCE.
        switch (i) {
            case 0: {
                updateViewModel.onConfirm();
                return Unit.INSTANCE;
            }
            case 1: {
                updateViewModel.onDismiss();
                return Unit.INSTANCE;
            }
            case 2: {
                updateViewModel.onConfirm();
                return Unit.INSTANCE;
            }
            default: {
                updateViewModel.onDismiss();
                return Unit.INSTANCE;
            }
        }
    }
}
