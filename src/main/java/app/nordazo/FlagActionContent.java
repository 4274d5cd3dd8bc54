/*
 * Adapts two boolean-and-callback composables to the two-argument lambda shape that Compose
 * expects, picking the target with the kind field. Kinds 0 and 1 both open
 * CellInfoUiKt.showConfirmDialog. Any other kind shows HotspotScreens.showQrSection.
 */
package app.nordazo;

import kotlin.Unit;

import vg.Function0;
import vg.Function2;

import g1.Composer;
import g1.ComposerKt;

import app.hotspot3.HotspotScreens;

public final class FlagActionContent implements Function2 {
    public final boolean enabled;
    public final Function0 onAction;
    public final int kind;

    /**
     * The variant argument is not stored. Only kind decides which screen invoke calls.
     */
    public FlagActionContent(boolean enabled, Function0 onAction, int variant, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.onAction = onAction;
    }

    @Override // vg.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The incoming changed value is read but not forwarded. Each call instead receives its own
        // fixed value through ComposerKt.K.
        switch (this.kind) {
            case 0:
                CellInfoUiKt.showConfirmDialog(this.enabled, this.onAction, composer, ComposerKt.K(1));
                break;
            case 1:
                CellInfoUiKt.showConfirmDialog(this.enabled, this.onAction, composer, ComposerKt.K(1));
                break;
            default:
                HotspotScreens.showQrSection(this.enabled, this.onAction, composer, ComposerKt.K(49));
                break;
        }
        return Unit.INSTANCE;
    }
}
