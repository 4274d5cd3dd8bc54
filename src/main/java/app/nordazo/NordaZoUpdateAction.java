/*
 * Receives seven edited values in one call to f, builds an update request for the captured cell
 * row and hands it to the view model through runUpdate. Variant 0 treats the row as an LteBelveTro
 * and builds an LteNordaZoUpdateReq with its eci; any other variant treats it as an NrBelveTroItem
 * and builds an NrNordaZoUpdateReq with its gcell id. The row type must match the variant, or the
 * cast throws ClassCastException.
 */
package app.nordazo;

import com.welrelor.networkhelper.network.map.LteBelveTro;
import com.welrelor.networkhelper.network.model.LteNordaZoUpdateReq;
import com.welrelor.networkhelper.network.model.NrNordaZoUpdateReq;
import com.welrelor.networkhelper.network.model.NrBelveTroItem;
import com.welrelor.networkhelper.viewmodel.signal.NordaZoViewModel;

import kotlin.Unit;

import tasks.CellAdminRequestTask;

import vg.k;

/** Builds an LTE (variant 0) or NR update request from the edited values and submits it. */
public final class NordaZoUpdateAction implements k {
    public final int variant;
    public final NordaZoViewModel viewModel;
    public final String scope;
    /**
     * Declared as Object because its real type depends on variant.
     */
    public final Object cellRow;

    public NordaZoUpdateAction(NordaZoViewModel nordaZoViewModel, String str, Object obj, int variant) {
        this.variant = variant;
        this.viewModel = nordaZoViewModel;
        this.scope = str;
        this.cellRow = obj;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Number number) {
        switch (variant) {
            case 0:
                {
                    LteBelveTro lte = (LteBelveTro) this.cellRow;
                    Long l = (Long) obj;
                    String str = (String) obj2;
                    String str2 = (String) obj3;
                    Integer num = (Integer) obj4;
                    Double d = (Double) obj5;
                    Double d2 = (Double) obj6;
                    Double d3 = (Double) number;
                    // The scope comes first, and the row's own identifier is inserted after the id
                    // from obj, ahead of the edited values.
                    LteNordaZoUpdateReq req = new LteNordaZoUpdateReq(this.scope, l, lte.getEci(), str, str2, num, d, d2, d3);
                    NordaZoViewModel nordaZoViewModel = this.viewModel;
                    // The first argument is the action key and the second a fixed message; the
                    // task gets the view model, the request, null and 8, while the NR branch uses
                    // 9.
                    nordaZoViewModel.runUpdate("update_lte", "LTE 已更新", new CellAdminRequestTask(nordaZoViewModel, req, null, 8));
                    return Unit.INSTANCE;
                }
            default:
                {
                    NrBelveTroItem nr = (NrBelveTroItem) this.cellRow;
                    Long l2 = (Long) obj;
                    String str3 = (String) obj2;
                    String str4 = (String) obj3;
                    Integer num2 = (Integer) obj4;
                    Double d4 = (Double) obj5;
                    Double d5 = (Double) obj6;
                    Double d6 = (Double) number;
                    String gcellId = nr.getGcell_id();
                    NrNordaZoUpdateReq req2 = new NrNordaZoUpdateReq(this.scope, l2, gcellId, str3, str4, num2, d4, d5, d6);
                    NordaZoViewModel nordaZoViewModel2 = this.viewModel;
                    nordaZoViewModel2.runUpdate("update_nr", "NR 已更新", new CellAdminRequestTask(nordaZoViewModel2, req2, null, 9));
                    return Unit.INSTANCE;
                }
        }
    }
}
