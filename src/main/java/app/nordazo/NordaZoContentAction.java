/*
 * Two-stage content lambda: count 0 is the outer stage, which nests a copy of itself with count 1
 * inside a g1.s_2.a call, and the inner stage calls GeoMath.nordaZoContent with the composer and
 * the incoming integer. Every captured value is forwarded unchanged to the copy, so both stages
 * work on the same screen state and view model.
 */
package app.nordazo;

import android.content.Context;

import app.cell.hc_2;
import app.cell.ic_2;
import app.cell.ob;

import com.welrelor.networkhelper.viewmodel.signal.NordaZoViewModel;

import g1.v2;
import g1.x0_2;

import kotlin.Unit;

import ui.ScreenState;

/**
 * Variant 0 wraps the cell admin content in the themed text style; any other variant
 * draws the content itself.
 */
public final class NordaZoContentAction implements vg.f_2 {
    /**
     * Despite its name this is a branch selector taken from the last constructor argument; only 0
     * takes the outer branch.
     */
    public final int count;
    public final ScreenState screenState;
    public final boolean firstFlag;
    public final String label;
    public final boolean secondFlag;
    public final NordaZoViewModel viewModel;
    public final Context context;
    public final v2 observedState;
    public final x0_2 mutableState;

    public NordaZoContentAction(ScreenState screenState, boolean z, String str, boolean z2, NordaZoViewModel nordaZoViewModel, Context context, v2 state, x0_2 mutableState, int i) {
        this.count = i;
        this.screenState = screenState;
        this.firstFlag = z;
        this.label = str;
        this.secondFlag = z2;
        this.viewModel = nordaZoViewModel;
        this.context = context;
        this.observedState = state;
        this.mutableState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.count) {
            case 0:
                {
                    g1.r_2 composer = (g1.r_2) obj;
                    int intValue = (Integer) obj2;
                    // The first argument is the low bit of the incoming integer, and the second is
                    // false only when the low two bits equal 2: 2 gives S(0, false), 3 gives S(1,
                    // true). When S returns false, composer.V() runs and nothing is nested.
                    if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                        // The nested action is built with count 1, so it takes the default branch;
                        // building it with 0 would nest the wrapper inside itself again.
                        g1.s_2.a(ob.a.a(((hc_2) composer.j(ic_2.a)).l), o1.k.c(710952328, new NordaZoContentAction(this.screenState, this.firstFlag, this.label, this.secondFlag, this.viewModel, this.context, this.observedState, this.mutableState, 1), composer), composer, 56);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    g1.r_2 composer2 = (g1.r_2) obj;
                    int intValue2 = (Integer) obj2;
                    // The default branch returns whatever nordaZoContent returns, without adding
                    // Unit.
                    return GeoMath.nordaZoContent(this.screenState, this.firstFlag, this.label, this.secondFlag, this.viewModel, this.context, this.observedState, this.mutableState, composer2, intValue2);
                }
        }
    }
}
