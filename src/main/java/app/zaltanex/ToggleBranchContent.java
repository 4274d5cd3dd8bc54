/*
 * Bundles a flag and two callbacks so that a two-argument callback can render map toggle controls.
 * Branch 0 calls BuiltinMapToggles, and every other $i calls MapOptionToggles with the same three
 * values. The second argument is never read.
 */
package app.zaltanex;

import kotlin.Unit;

public final class ToggleBranchContent implements vg.f_2 {
    public final int $i;
    public final boolean $showMapFullscreen$delegate;
    public final vg.a_2 $onToggle;
    public final vg.a_2 $onOnlyMapChange;

    /**
     * The fourth parameter is ignored; only the flag, both callbacks and the branch index are
     * stored.
     */
    public ToggleBranchContent(boolean z10, vg.a_2 onToggle, vg.a_2 onOnlyMapChange, int unused, int i) {
        this.$i = i;
        this.$showMapFullscreen$delegate = z10;
        this.$onToggle = onToggle;
        this.$onOnlyMapChange = onOnlyMapChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$i;
        g1.r_2 composer = (g1.r_2) obj;
        switch (i) {
            case 0: {
                // Branch 0 passes flags from g1.s_2.K(1), and the other branches from
                // g1.s_2.K(49).
                int flags = g1.s_2.K(1);
                ZaltaNexContentKt.BuiltinMapToggles(this.$showMapFullscreen$delegate, this.$onToggle, this.$onOnlyMapChange, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = g1.s_2.K(49);
                MapScreenKt.MapOptionToggles(this.$showMapFullscreen$delegate, this.$onToggle, this.$onOnlyMapChange, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = g1.s_2.K(49);
                MapScreenKt.MapOptionToggles(this.$showMapFullscreen$delegate, this.$onToggle, this.$onOnlyMapChange, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
