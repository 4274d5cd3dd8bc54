/*
 * A two-argument callback that renders HotspotScreen for the held view model, using the composer
 * that arrives as the first argument. The second argument must be an Integer or the cast throws
 * ClassCastException. Both switch branches make the same call, so actionId does not change what is
 * drawn.
 */
package app.hotspot2;

import com.welrelor.networkhelper.hotspot.HotspotViewModel;

import g1.r_2;
import g1.s_2;

import kotlin.Unit;

import vg.f_2;

public final class HotspotActionLambda implements f_2 {

    public final int actionId;
    public final HotspotViewModel viewModel;

    /**
     * Only the last int is kept, as actionId; the middle int is not stored.
     */
    public HotspotActionLambda(HotspotViewModel hotspotViewModel, int i, int i2) {
        this.actionId = i2;
        this.viewModel = hotspotViewModel;

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.actionId;
        r_2 composer = (r_2) obj;
        ((Integer) obj2).intValue();

        switch (i) {
            case 0:
                int iK = s_2.K(1);
                HotspotScreensKt.HotspotScreen(viewModel, composer, iK);
                return Unit.INSTANCE;

            default:
                int iK2 = s_2.K(1);
                HotspotScreensKt.HotspotScreen(viewModel, composer, iK2);
                return Unit.INSTANCE;
        }
    }
}
