package app.hotspot2;

import com.welrelor.networkhelper.hotspot.HotspotViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Maps a button to a view model call: 0 to s, 1 to u, 2 to restart, any other value to r.
 */
public final class HotspotViewModelAction implements Function0<Object> {

    public final int actionType;
    public final com.welrelor.networkhelper.hotspot.HotspotViewModel viewModel;

    public HotspotViewModelAction(com.welrelor.networkhelper.hotspot.HotspotViewModel hotspotViewModel, int i) {
        this.actionType = i;
        this.viewModel = hotspotViewModel;

    }

    @Override
    public final Object invoke() {
        switch (actionType) {
            case 0:
                HotspotViewModel hotspotViewModel = viewModel;
                hotspotViewModel.s();
                return Unit.INSTANCE;
            case 1:
                HotspotViewModel hotspotViewModel2 = viewModel;
                hotspotViewModel2.u();
                return Unit.INSTANCE;
            case 2:
                HotspotViewModel hotspotViewModel3 = viewModel;
                // Launched in the view model's own coroutine scope
                hotspotViewModel3.restart();
                return Unit.INSTANCE;

            default:
                HotspotViewModel hotspotViewModel4 = viewModel;
                hotspotViewModel4.r();
                return Unit.INSTANCE;
        }
    }
}
