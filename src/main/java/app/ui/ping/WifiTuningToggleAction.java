/*
 * Click handler for one of the two Wi-Fi tuning buttons. Action 0 toggles turbo through the view
 * model and any other value toggles hotspot-only, first toggling the other mode off when needed.
 */
package app.ui.ping;

import app.network.diag.WifiTuningState;

import com.welrelor.networkhelper.viewmodel.wifi.WifiTuningViewModel;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WifiTuningToggleAction implements Function0<Object> {
    public final int action;
    /**
     * Selected flag of the mode chosen by action, captured when the handler was built rather than
     * read at click time.
     */
    public final boolean $wifiTurboEnabled;
    public final WifiTuningViewModel $viewModel;
    public final State $wifiTurbo$delegate;

    public WifiTuningToggleAction(boolean selected, WifiTuningViewModel wifiTuningViewModel, State state, int action) {
        this.action = action;
        this.$wifiTurboEnabled = selected;
        this.$viewModel = wifiTuningViewModel;
        this.$wifiTurbo$delegate = state;
    }

    // The two modes are exclusive: switching one on first switches the other off.
    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                {
                    // The other mode is read live from the state. For example, with turbo
                    // unselected and hotspotOnly on, a click calls toggleHotspotOnly then
                    // toggleTurbo, while an already selected turbo is just toggled.
                    if (!this.$wifiTurboEnabled && ((WifiTuningState) this.$wifiTurbo$delegate.getValue()).hotspotOnly) {
                        this.$viewModel.toggleHotspotOnly();
                    }

                    this.$viewModel.toggleTurbo();
                    return Unit.INSTANCE;
                }
            default:
                {
                    if (!this.$wifiTurboEnabled && ((WifiTuningState) this.$wifiTurbo$delegate.getValue()).turboEnabled) {
                        this.$viewModel.toggleTurbo();
                    }

                    this.$viewModel.toggleHotspotOnly();
                    return Unit.INSTANCE;
                }
        }
    }
}
