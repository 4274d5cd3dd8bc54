/*
 * Wraps a call to CellInfoUiKt.showNrCaChips in a two-argument lambda, so a slot list, two colors,
 * a title and a click callback can be passed as ready-made content. Each call forwards the stored
 * values unchanged.
 */
package app.nordazo;

import java.util.List;

import kotlin.Unit;

import vg.Function0;
import vg.Function2;

import g1.Composer;
import g1.ComposerKt;

public final class SlotListSection implements Function2 {
    public final long backgroundColor;
    public final long contentColor;
    public final List slots;
    public final Function0 onClick;
    public final String title;

    /**
     * The variant argument is not stored, so instances differ only by the values passed to the
     * chips.
     */
    public SlotListSection(List slots, long backgroundColor, long contentColor, String title, Function0 onClick, int variant) {
        this.slots = slots;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.title = title;
        this.onClick = onClick;
    }

    @Override // vg.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The changed value is ignored. A fixed value built by ComposerKt.K from 200071 is passed
        // on instead.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        CellInfoUiKt.showNrCaChips(this.slots, this.backgroundColor, this.contentColor, this.title, this.onClick, composer, ComposerKt.K(200071));
        return Unit.INSTANCE;
    }
}
