/*
 * Keeps four arguments and replays them with the composer into GeoMath.signalPanel on each invoke;
 * the two branches are identical and use g1.s_2.K(1) instead of the incoming integer. The int i
 * constructor argument is not stored.
 */
package app.nordazo;

import kotlin.Unit;

import ui.ScreenState;

/** Restart lambda that re-invokes the signal panel composable with its captured arguments. */
public final class SignalCallbackAction implements vg.f_2 {
    /**
     * Any value other than 0 takes the default branch, which behaves the same.
     */
    public final int variant;
    public final boolean enabled;
    public final ScreenState screenState;
    public final vg.a_2 primaryAction;
    public final vg.a_2 secondaryAction;

    public SignalCallbackAction(boolean z, ScreenState screenState, vg.a_2 primaryAction, vg.a_2 secondaryAction, int i, int variant) {
        this.variant = variant;
        this.enabled = z;
        this.screenState = screenState;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                {
                    g1.r_2 composer = (g1.r_2) obj;
                    ((Integer) obj2).intValue();
                    int changed = g1.s_2.K(1);
                    GeoMath.signalPanel(this.enabled, this.screenState, this.primaryAction, this.secondaryAction, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The first invoke argument must be a g1.r_2, or the cast throws.
                    g1.r_2 composer = (g1.r_2) obj;
                    ((Integer) obj2).intValue();
                    int changed = g1.s_2.K(1);
                    GeoMath.signalPanel(this.enabled, this.screenState, this.primaryAction, this.secondaryAction, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
