/*
 * Captures the twenty-one values passed to HotspotScreens.showConfigEditor and replays them
 * whenever it is invoked as a two-argument callback. It adds the composer from the first argument
 * and a change value from g1.s_2.K(196609). Fields are passed in declaration order, so adding or
 * reordering a parameter of showConfigEditor means changing the fields, constructor and call
 * together.
 */
package app.hotspot3;

import java.util.List;

import kotlin.Unit;

public final class HotspotSettingsItem implements vg.f_2 {
    public final String title;
    public final vg.d_2 titleContent;
    public final String subtitle;
    public final vg.d_2 subtitleContent;
    public final boolean enabled;
    public final vg.d_2 trailing;
    public final int trailingWidth;
    public final vg.d_2 leading;
    public final int leadingWidth;
    public final vg.d_2 prefix;
    public final int prefixWidth;
    public final vg.d_2 suffix;
    /**
     * The four Boolean fields are boxed, so null can be stored, and it is forwarded without any
     * default being chosen here.
     */
    public final Boolean checked;
    public final Boolean selected;
    public final Boolean expanded;
    public final Boolean visible;
    /**
     * Both lists are assigned as given without copying, so changes made to them elsewhere are seen
     * by later invocations.
     */
    public final List firstItems;
    public final List secondItems;
    public final boolean compact;
    public final vg.a_2 onClick;
    public final vg.a_2 onLongClick;

    public HotspotSettingsItem(String title, vg.d_2 titleContent, String subtitle, vg.d_2 subtitleContent,
            boolean enabled, vg.d_2 trailing, int trailingWidth, vg.d_2 leading, int leadingWidth, vg.d_2 prefix,
            int prefixWidth, vg.d_2 suffix, Boolean checked, Boolean selected, Boolean expanded, Boolean visible,
            List firstItems, List secondItems, boolean compact, vg.a_2 onClick, vg.a_2 onLongClick, int flags) {
        this.title = title;
        this.titleContent = titleContent;
        this.subtitle = subtitle;
        this.subtitleContent = subtitleContent;
        this.enabled = enabled;
        this.trailing = trailing;
        this.trailingWidth = trailingWidth;
        this.leading = leading;
        this.leadingWidth = leadingWidth;
        this.prefix = prefix;
        this.prefixWidth = prefixWidth;
        this.suffix = suffix;
        this.checked = checked;
        this.selected = selected;
        this.expanded = expanded;
        this.visible = visible;
        this.firstItems = firstItems;
        this.secondItems = secondItems;
        this.compact = compact;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    /**
     * The first argument must be a g1.r_2; any other type makes the cast throw ClassCastException
     * before showConfigEditor is reached.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        g1.r_2 composer = (g1.r_2) arg1;
        int changed = g1.s_2.K(196609);
        HotspotScreens.showConfigEditor(this.title, this.titleContent, this.subtitle, this.subtitleContent,
                this.enabled, this.trailing, this.trailingWidth, this.leading, this.leadingWidth, this.prefix,
                this.prefixWidth, this.suffix, this.checked, this.selected, this.expanded, this.visible,
                this.firstItems, this.secondItems, this.compact, this.onClick, this.onLongClick, composer, changed);
        return Unit.INSTANCE;
    }
}
