/*
 * Suspend lambda that takes an LTE site response once it is ready. It either renders the site on
 * the overlay or, if the map has not loaded, queues it as the overlay's pendingSite for
 * LteOverlayMapLoadedListener to flush later. The queued value pairs the site with a (pci, rsrp)
 * pair, the layout the listener unpacks. Mode 0 returns Unit when queuing and renderSite's result
 * otherwise; any other mode returns a Boolean that is true when queued. The body never suspends.
 */
package unnamed;

import com.welrelor.networkhelper.network.map.LteSiteQueryResp;
import com.welrelor.networkhelper.xposed.logger.Logger;

import kotlin.Unit;
import ng.SuspendLambda;
import lg.Continuation;
import lh.CoroutineScope;
import mg.CoroutineSingletons;
import k4.ResultKt;
import gg.CoordinatePair;
import vg.Function2;

public final class ReadySiteCoroutine extends SuspendLambda implements Function2 {
    public final int mode;
    /**
     * Used only in the log messages.
     */
    public final String key;
    public final LteOverlayRenderer overlay;
    public final Integer pci;
    public final Integer rsrp;
    public final LteSiteQueryResp site;

    public ReadySiteCoroutine(LteOverlayRenderer lteOverlayRenderer, LteSiteQueryResp lteSiteQueryResp, Integer num, Integer num2, String str, Continuation continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.overlay = lteOverlayRenderer;
        this.site = lteSiteQueryResp;
        this.pci = num;
        this.rsrp = num2;
        this.key = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Modes other than 0 are copied as 1, and both take the default branch.
        switch (this.mode) {
            case 0:
                return new ReadySiteCoroutine(this.overlay, this.site, this.pci, this.rsrp, this.key, continuation, 0);
            default:
                return new ReadySiteCoroutine(this.overlay, this.site, this.pci, this.rsrp, this.key, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.mode) {
            case 0:
                return ((ReadySiteCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ReadySiteCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Object result;
                // LteOverlayMapLoadedListener sets mapLoaded to true when the map finishes
                // loading.
                if (!this.overlay.mapLoaded) {
                    // Overwrites any site queued earlier, so only the latest site waits for the
                    // map.
                    this.overlay.pendingSite = new CoordinatePair(this.site, new CoordinatePair(this.pci, this.rsrp));
                    Logger.INSTANCE.log("LteOverlay: site ready but map not loaded, pendingSite saved key=" + this.key + " rows=" + this.site.getData().size());
                    result = Unit.INSTANCE;
                } else {
                    // renderSite's result is returned unchanged as this mode's result.
                    result = LteOverlayRenderer.renderSite(this.overlay, this.site, this.pci, this.rsrp);
                }
                return result;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                boolean z;
                if (!this.overlay.mapLoaded) {
                    this.overlay.pendingSite = new CoordinatePair(this.site, new CoordinatePair(this.pci, this.rsrp));
                    Logger.INSTANCE.log("LteOverlay: local site ready but map not loaded, pendingSite key=" + this.key + " rows=" + this.site.getData().size());
                    // Queuing counts as success in this mode, so callers see true even though
                    // nothing has been drawn yet.
                    z = true;
                } else {
                    z = LteOverlayRenderer.renderSite(this.overlay, this.site, this.pci, this.rsrp);
                }
                return Boolean.valueOf(z);
        }
    }
}
