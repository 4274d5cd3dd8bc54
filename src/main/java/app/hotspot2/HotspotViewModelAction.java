package app.hotspot2;

import com.welrelor.networkhelper.hotspot.HotspotViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Maps a button to a view model call: 0 to start, 1 to stop, 2 to restart, any other value to refreshSnapshot.
 */
public final class HotspotViewModelAction implements Function0<Object> {

    public final int actionType;
    public final HotspotViewModel viewModel;

    public HotspotViewModelAction(HotspotViewModel hotspotViewModel, int i) {
        this.actionType = i;
        this.viewModel = hotspotViewModel;

    }

    @Override
    public final Object invoke() {
        switch (actionType) {
            case 0:
                viewModel.start();
                return Unit.INSTANCE;
            case 1:
                viewModel.stop();
                return Unit.INSTANCE;
            case 2:
                // Launched in the view model's own coroutine scope
                viewModel.restart();
                return Unit.INSTANCE;

            default:
                viewModel.refreshSnapshot();
                return Unit.INSTANCE;
        }
    }
}
