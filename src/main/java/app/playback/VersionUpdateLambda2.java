/*
 * Composable content that forwards the captured update response, flag, two int values and three
 * actions unchanged to SettingsDialogsKt.VersionUpdateDialog.
 */
package app.playback;

import com.welrelor.networkhelper.network.model.VersionUpdateResponse;

import kotlin.Unit;

import vg.Function0;
import vg.Function2;

public final class VersionUpdateLambda2 implements Function2 {
    public final VersionUpdateResponse response;
    public final boolean flag;
    public final int firstValue;
    public final int secondValue;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;

    /**
     * currentVersion is stored as response; invoke computes its flags with g1.s_2.K(1) rather than
     * reading a stored value.
     */
    public VersionUpdateLambda2(VersionUpdateResponse currentVersion, boolean flag, int firstValue, int secondValue, Function0 firstAction, Function0 secondAction, Function0 thirdAction, int flags) {
        this.response = currentVersion;
        this.flag = flag;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be the composer, cast to g1.r_2; the second argument is not
        // read.
        g1.r_2 composer = (g1.r_2) composerArg;
        int updatedFlags = g1.s_2.K(1);
        SettingsDialogsKt.VersionUpdateDialog(this.response, this.flag, this.firstValue, this.secondValue, this.firstAction, this.secondAction, this.thirdAction, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
