/*
 * Composable wrapper over a captured CellInfoModel. Kind 0 shows it through LockUiKt.showCellInfo
 * with g1.s_2.K(1), and any other kind passes it to CynoRoUi.showErrorMessage with g1.s_2.K(9).
 */
package app.playback;

import app.cynoro.CynoRoUi;

import radio.nrca.CellInfoModel;

import kotlin.Unit;

public final class SectionLambda implements vg.f_2 {
    public final int kind;
    public final CellInfoModel cellInfoModel;

    /**
     * kind comes from the last int; the middle int is not stored.
     */
    public SectionLambda(CellInfoModel cellInfoModel, int i10, int i11) {
        this.kind = i11;
        this.cellInfoModel = cellInfoModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                g1.r_2 composer = (g1.r_2) obj;
                ((Integer) obj2).intValue();
                CellInfoModel cellInfoModel = this.cellInfoModel;
                LockUiKt.showCellInfo(cellInfoModel, composer, g1.s_2.K(1));
                return Unit.INSTANCE;
            default:
                g1.r_2 composer2 = (g1.r_2) obj;
                ((Integer) obj2).intValue();
                CellInfoModel cellInfoModel2 = this.cellInfoModel;
                CynoRoUi.showErrorMessage(cellInfoModel2, composer2, g1.s_2.K(9));
                return Unit.INSTANCE;
        }
    }
}
