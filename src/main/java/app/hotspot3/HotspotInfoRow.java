/*
 * Stores a title, text, icon and two ints. On invoke it forwards them to
 * HotspotScreens.showLabeledText, with flags | 1 passed through g1.s_2.K as the change value.
 */
package app.hotspot3;

import kotlin.Unit;

public final class HotspotInfoRow implements vg.f_2 {
    public final String title;
    public final String text;
    public final int icon;
    public final int flags;
    public final int modifier;

    public HotspotInfoRow(int icon, int flags, int modifier, String title, String text) {
        this.title = title;
        this.text = text;
        this.icon = icon;
        this.flags = flags;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        g1.r_2 composer = (g1.r_2) arg1;
        int changed = g1.s_2.K(this.flags | 1);
        // Argument order differs from the constructor: title and text come first, and modifier
        // comes last after the composer and changed value.
        HotspotScreens.showLabeledText(this.title, this.text, this.icon, composer, changed, this.modifier);
        return Unit.INSTANCE;
    }
}
