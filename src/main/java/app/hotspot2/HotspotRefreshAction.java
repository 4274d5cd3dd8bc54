/*
 * A callback whose b() calls w() on the held HotspotViewModel. Both switch branches make that same
 * call, so actionType has no effect on the outcome.
 */
package app.hotspot2;

import com.welrelor.networkhelper.hotspot.HotspotViewModel;

import g1.g0_2;

public final class HotspotRefreshAction implements g0_2 {

    public final int actionType;
    public final com.welrelor.networkhelper.hotspot.HotspotViewModel viewModel;

    public HotspotRefreshAction(com.welrelor.networkhelper.hotspot.HotspotViewModel hotspotViewModel, int i) {
        this.actionType = i;
        this.viewModel = hotspotViewModel;
    }

    @Override
    public final void b() {
        switch (actionType) {
            case 0:
                viewModel.w();
                break;
            default:
                viewModel.w();
                break;
        }
    }
}
