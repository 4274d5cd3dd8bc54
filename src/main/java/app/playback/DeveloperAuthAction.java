package app.playback;

import com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel;

import kotlin.Unit;

/**
 * Resets the view model and then runs the callback; both kinds do the same.
 */
public final class DeveloperAuthAction implements vg.a_2 {
    public final int kind;
    public final DeveloperAuthViewModel viewModel;
    public final vg.a_2 callback;

    public DeveloperAuthAction(DeveloperAuthViewModel developerAuthViewModel, vg.a_2 function0, int i10) {
        this.kind = i10;
        this.viewModel = developerAuthViewModel;
        this.callback = function0;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                // Reset runs before the callback, so the callback sees the cleared state.
                this.viewModel.reset();
                this.callback.a();
                return Unit.INSTANCE;
            default:
                this.viewModel.reset();
                this.callback.a();
                return Unit.INSTANCE;
        }
    }
}
