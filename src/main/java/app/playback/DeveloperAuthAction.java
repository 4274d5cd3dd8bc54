/*
 * Zero-argument callback that resets the captured DeveloperAuthViewModel and then invokes the
 * captured callback. Case 0 and the default run the same two steps, so kind does not change the
 * result.
 */
package app.playback;

import com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel;

import kotlin.Unit;

public final class DeveloperAuthAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final DeveloperAuthViewModel viewModel;
    public final kotlin.jvm.functions.Function0 callback;

    public DeveloperAuthAction(DeveloperAuthViewModel developerAuthViewModel, kotlin.jvm.functions.Function0 function0, int i10) {
        this.kind = i10;
        this.viewModel = developerAuthViewModel;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        // The reset runs before the callback, so whatever the callback does sees the view model
        // already reset.
        switch (this.kind) {
            case 0:
                this.viewModel.reset();
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                this.viewModel.reset();
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
