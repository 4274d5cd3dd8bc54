/*
 * A zero-argument callback bound to one CellInfoModel. Calling a() passes a key built from the
 * cell's label and a suffix, plus one cell value, to the stored two-argument callback.
 */
package app.quarilor;

import kotlin.Unit;

import radio.nrca.CellInfoModel;

import vg.a_2;
import vg.f_2;

public final class SignalInfoCallback implements a_2 {
    public final int id;
    public final f_2 callback;
    public final CellInfoModel info;

    /**
     * Id 0 sends tac, id 1 sends pci and any other id sends arfcn.
     */
    public SignalInfoCallback(f_2 function2, CellInfoModel cellInfoModel, int i) {
        this.id = i;
        this.callback = function2;
        this.info = cellInfoModel;
    }

    @Override
    public final Object a() {
        // id selects which cell value is passed on with its key suffix
        switch (this.id) {
            case 0:
                CellInfoModel cellInfoModel = this.info;
                // The key is s1.t_2.k applied to the label and -TAC. The callback's result is
                // dropped, and a() returns Unit in every case.
                this.callback.invoke(s1.t_2.k(cellInfoModel.label, "-TAC"), cellInfoModel.tac);
                break;
            case 1:
                CellInfoModel cellInfoModel2 = this.info;
                this.callback.invoke(s1.t_2.k(cellInfoModel2.label, "-PCI"), cellInfoModel2.pci);
                break;
            default:
                CellInfoModel cellInfoModel3 = this.info;
                this.callback.invoke(s1.t_2.k(cellInfoModel3.label, "-ARFCN"), cellInfoModel3.arfcn);
                break;
        }
        return Unit.INSTANCE;
    }
}
