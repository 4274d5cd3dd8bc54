/*
 * Two-argument composable wrapper that forwards the captured flag, callback and
 * DeveloperAuthViewModel to LockUiKt.showDeveloperAuth. It ignores the incoming flag bits and
 * passes g1.s_2.K(49) instead. Both branches of the kind switch make the same call with the same
 * arguments.
 */
package app.playback;

import com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel;

import kotlin.Unit;

public final class DeveloperAuthLambda implements vg.f_2 {
    public final int kind;
    public final boolean visible;
    public final vg.a_2 callback;
    public final DeveloperAuthViewModel viewModel;

    /**
     * kind is taken from the last int; the int before it is not stored.
     */
    public DeveloperAuthLambda(boolean z2, vg.a_2 function0, DeveloperAuthViewModel developerAuthViewModel, int i10, int i11) {
        this.kind = i11;
        this.visible = z2;
        this.callback = function0;
        this.viewModel = developerAuthViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Case 0 and the default are identical, so every kind value produces the same composable
        // call.
        switch (this.kind) {
            case 0:
                g1.r_2 composer = (g1.r_2) obj;
                ((Integer) obj2).intValue();
                boolean z2 = this.visible;
                vg.a_2 function0 = this.callback;
                DeveloperAuthViewModel developerAuthViewModel = this.viewModel;
                LockUiKt.showDeveloperAuth(z2, function0, developerAuthViewModel, composer, g1.s_2.K(49));
                return Unit.INSTANCE;
            default:
                g1.r_2 composer2 = (g1.r_2) obj;
                ((Integer) obj2).intValue();
                boolean z3 = this.visible;
                vg.a_2 function02 = this.callback;
                DeveloperAuthViewModel developerAuthViewModel2 = this.viewModel;
                LockUiKt.showDeveloperAuth(z3, function02, developerAuthViewModel2, composer2, g1.s_2.K(49));
                return Unit.INSTANCE;
        }
    }
}
