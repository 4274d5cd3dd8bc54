/*
 * Captures every argument that CellInfoUiKt.showCellEditSheet needs except the composer and flags,
 * and replays them when invoked. Each call casts the first argument to g1.r_2 and forwards it
 * along with the twelve stored fields, in the same order as the constructor takes them.
 */
package app.nordazo;

import app.quarilor.FollowRecordUiState;

import kotlin.Unit;

import radio.nrca.CellInfoModel;

public final class ContentLambda implements vg.f_2 {
    /**
     * Read only by the switch in invoke, and both branches there make the identical call, so any
     * value of this field gives the same result.
     */
    public final int $r8$classId;
    public final vg.d_2 $contentSlot;
    public final FollowRecordUiState $followRecordState;
    public final vg.d_2 $footerSlot;
    public final vg.a_2 $onDismiss;
    public final vg.a_2 $onFollowStart;
    public final vg.a_2 $onFollowStop;
    public final vg.a_2 $onGetLocation;
    public final vg.a_2 $onSend;
    public final vg.a_2 $onShare;
    public final vg.d_2 $titleSlot;
    public final CellInfoModel $view;
    public final boolean $visible;

    /**
     * The int named unused is accepted but never stored. classId is written first, and each of the
     * other twelve arguments goes to the field with the matching name.
     */
    public ContentLambda(boolean visible, CellInfoModel view, FollowRecordUiState followRecordState, vg.a_2 onSend,
            vg.d_2 titleSlot, vg.a_2 onShare, vg.a_2 onFollowStart, vg.a_2 onFollowStop, vg.a_2 onGetLocation,
            vg.d_2 contentSlot, vg.d_2 footerSlot, vg.a_2 onDismiss, int unused, int classId) {
        this.$r8$classId = classId;
        this.$visible = visible;
        this.$view = view;
        this.$followRecordState = followRecordState;
        this.$onSend = onSend;
        this.$titleSlot = titleSlot;
        this.$onShare = onShare;
        this.$onFollowStart = onFollowStart;
        this.$onFollowStop = onFollowStop;
        this.$onGetLocation = onGetLocation;
        this.$contentSlot = contentSlot;
        this.$footerSlot = footerSlot;
        this.$onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object param, Object param2) {
        // Case 0 and the default branch are identical, so a nonzero classId behaves exactly like
        // 0.
        switch (this.$r8$classId) {
            case 0:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    // The flags come from g1.s_2.K(65) rather than from param2, which is never
                    // read, so the second argument passed to invoke has no effect.
                    int changed = g1.s_2.K(65);
                    CellInfoUiKt.showCellEditSheet($visible, $view, $followRecordState, $onSend, $titleSlot,
                            $onShare, $onFollowStart, $onFollowStop, $onGetLocation, $contentSlot, $footerSlot,
                            $onDismiss, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = g1.s_2.K(65);
                    CellInfoUiKt.showCellEditSheet($visible, $view, $followRecordState, $onSend, $titleSlot,
                            $onShare, $onFollowStart, $onFollowStop, $onGetLocation, $contentSlot, $footerSlot,
                            $onDismiss, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
