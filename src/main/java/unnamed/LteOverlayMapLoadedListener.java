/*
 * Map-loaded hook that releases render work the overlay queued while the map was not ready. It
 * marks the map loaded and, unless a flush is already running, starts one. A queued site is
 * rendered first, in a coroutine on the main dispatcher's immediate variant, and its FlushCallback
 * then handles any queued rows. Otherwise queued rows are rendered directly, and with nothing
 * queued the flushing flag is cleared at once.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.welrelor.networkhelper.network.map.LteSiteQueryResp;
import com.welrelor.networkhelper.xposed.logger.Logger;

import java.util.List;

import lh.Dispatchers;
import lh.Builders;
import qh.Main;
import sh.CoroutineDispatcher;
import lh.CoroutineScope;
import gg.CoordinatePair;

public final class LteOverlayMapLoadedListener implements AMap.OnMapLoadedListener {
    public final LteOverlayRenderer overlay;

    public LteOverlayMapLoadedListener(LteOverlayRenderer lteOverlayRenderer) {
        this.overlay = lteOverlayRenderer;
    }

    @Override // com.amap.api.maps.AMap.OnMapLoadedListener
    public final void onMapLoaded() {
        LteOverlayRenderer overlay = this.overlay;
        overlay.mapLoaded = true;
        Logger.INSTANCE.log("LteOverlay: mapLoaded=true, flush pending... overlay=" + System.identityHashCode(overlay));
        // mapLoaded was just set, so only a flush already in progress stops this, which keeps two
        // flushes from running together.
        if (!overlay.mapLoaded || overlay.flushing) {
            return;
        }
        overlay.flushing = true;
        CoordinatePair pendingSite = overlay.pendingSite;
        if (pendingSite != null) {
            LteSiteQueryResp site = (LteSiteQueryResp) pendingSite.first;
            // pendingSite pairs the site with a (pci, rsrp) pair, the layout ReadySiteCoroutine
            // stores when a site arrives before the map.
            CoordinatePair cellIds = (CoordinatePair) pendingSite.second;
            int pci = ((Number) cellIds.first).intValue();
            int rsrp = ((Number) cellIds.second).intValue();
            FlushCallback callback = new FlushCallback(overlay, 0);
            CoroutineScope scope = overlay.scope;
            CoroutineDispatcher defaultDispatcher = Dispatchers.DEFAULT;
            Builders.launch(scope, Main.dispatcher.immediate, new RenderSiteCoroutine(overlay, site, pci, rsrp, 0, callback, null), 2);
            return;
        }
        CoordinatePair pendingRows = overlay.pendingRows;
        if (pendingRows != null) {
            overlay.renderRows((List) pendingRows.first, 0, new FlushCallback(overlay, 1));
            return;
        }
        overlay.flushing = false;
    }
}
