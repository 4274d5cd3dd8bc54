/*
 * Wraps CellInfoUiKt.showLabeledText as a two-argument lambda, keeping the text, color, modifier,
 * wrap flag and the caller's flag values so they can be passed on unchanged later.
 */
package app.nordazo;

import kotlin.Unit;

import vg.Function2;

import g1.Composer;
import g1.ComposerKt;

import u1.Modifier2;

public final class TextLineContent implements Function2 {
    public final long color;
    public final int defaultBits;
    public final Modifier2 modifier;
    public final String text;
    public final int changedBits;
    public final boolean wrap;

    /**
     * changedBits and defaultBits come from the caller. They are stored as they are and forwarded
     * on each call.
     */
    public TextLineContent(String text, long color, Modifier2 modifier, boolean wrap, int changedBits, int defaultBits) {
        this.text = text;
        this.color = color;
        this.modifier = modifier;
        this.wrap = wrap;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override // vg.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The incoming changed value is ignored. The stored bits are forwarded with the lowest bit
        // forced on, so a stored 6 becomes 7 before ComposerKt.K, and defaultBits passes through
        // unchanged.
        CellInfoUiKt.showLabeledText(this.text, this.color, this.modifier, this.wrap, composer, ComposerKt.K(this.changedBits | 1), this.defaultBits);
        return Unit.INSTANCE;
    }
}
