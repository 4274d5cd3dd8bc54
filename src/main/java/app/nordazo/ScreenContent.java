/*
 * Lets one lambda class show either a CA site dialog or a chart, with kind fixed by whichever
 * constructor is used. The data and extra fields are stored as Object and cast back to their real
 * types in invoke, based on kind.
 */
package app.nordazo;

import kotlin.Unit;

import radio.nrca.NrCaInfo;

import u1.Modifier2;

import vg.Function0;
import vg.Function2;

import g1.Composer;
import g1.ComposerKt;

import app.ui.ping.ChartUtils;

import u5.ChartState;

public final class ScreenContent implements Function2 {
    public final int kind;
    public final Object data;
    public final boolean visible;
    public final boolean enabled;
    public final Object extra;

    /**
     * This constructor always sets kind 0, stores the NrCaInfo as data and the callback as extra.
     * The variant argument is ignored.
     */
    public ScreenContent(boolean visible, NrCaInfo data, boolean enabled, Function0 extra, int variant) {
        this.kind = 0;
        this.visible = visible;
        this.data = data;
        this.enabled = enabled;
        this.extra = extra;
    }

    @Override // vg.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The casts below are correct only because each constructor pairs its kind with matching
        // field types. Kind 0 holds NrCaInfo and a Function0, and kind 1 holds a ChartState and a
        // Modifier2.
        switch (this.kind) {
            case 0:
                CellInfoUiKt.showCaSiteDialog(this.visible, (NrCaInfo) this.data, this.enabled, (Function0) this.extra, composer, ComposerKt.K(65));
                break;
            default:
                ChartUtils.showChart((ChartState) this.data, this.visible, this.enabled, (Modifier2) this.extra, composer, ComposerKt.K(27649));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * This constructor always sets kind 1, so invoke passes the chart state, the two flags and the
     * modifier to ChartUtils.showChart.
     */
    public ScreenContent(ChartState chartState, boolean visible, boolean enabled, Modifier2 modifier, int variant) {
        this.kind = 1;
        this.data = chartState;
        this.visible = visible;
        this.enabled = enabled;
        this.extra = modifier;
    }
}
