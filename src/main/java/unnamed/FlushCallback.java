/*
 * Receives the success flag of a render step while the owning LteOverlayRenderer flushes queued
 * work, and clears its flushing flag once the flush ends. Mode 0 follows a site render: success
 * clears pendingSite, then any queued rows are rendered with a mode 2 callback; with no queued
 * rows the flush ends. Other modes follow a rows render: success clears pendingRows, and the flush
 * ends either way.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import vg.Function1;
import gg.CoordinatePair;

public final class FlushCallback implements Function1 {
    public final int mode;
    public final LteOverlayRenderer owner;

    public FlushCallback(LteOverlayRenderer lteOverlayRenderer, int i) {
        this.mode = i;
        this.owner = lteOverlayRenderer;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean success = (Boolean) obj;
        switch (this.mode) {
            case 0:
                // A failed site render keeps pendingSite queued, but queued rows are still
                // attempted.
                if (success) {
                    this.owner.pendingSite = null;
                }
                CoordinatePair pendingRows = this.owner.pendingRows;
                if (pendingRows != null) {
                    this.owner.renderRows((List) pendingRows.first, 0, new FlushCallback(this.owner, 2));
                } else {
                    this.owner.flushing = false;
                }
                break;
            case 1:
                if (success) {
                    this.owner.pendingRows = null;
                }
                this.owner.flushing = false;
                break;
            default:
                if (success) {
                    this.owner.pendingRows = null;
                }
                this.owner.flushing = false;
                break;
        }
        return Unit.INSTANCE;
    }
}
