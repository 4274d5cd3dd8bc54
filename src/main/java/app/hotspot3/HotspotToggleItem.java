/*
 * Captures the values passed to HotspotScreens.showConfigDetails and replays them, in field order,
 * whenever it is invoked as a two-argument callback. The composer comes from the first argument,
 * and g1.s_2.K(1) supplies the change value.
 */
package app.hotspot3;

import java.util.List;

import kotlin.Unit;

public final class HotspotToggleItem implements vg.f_2 {
    public final String title;
    /**
     * The boxed Integer and Boolean fields accept null and pass it on unchanged to
     * showConfigDetails.
     */
    public final Integer count;
    public final Boolean enabled;
    public final Boolean checked;
    public final Boolean expanded;
    public final Boolean highlighted;
    /**
     * The four lists are assigned as given without copying, so changes made to them elsewhere
     * appear on the next invocation.
     */
    public final List options;
    public final List choices;
    public final List entries;
    public final List tags;
    public final boolean compact;
    public final vg.a_2 onClick;
    public final gf.c_2 icon;

    public HotspotToggleItem(String title, Integer count, Boolean enabled, Boolean checked, Boolean expanded,
            Boolean highlighted, List options, List choices, List entries, List tags, boolean compact,
            vg.a_2 onClick, gf.c_2 icon, int flags) {
        this.title = title;
        this.count = count;
        this.enabled = enabled;
        this.checked = checked;
        this.expanded = expanded;
        this.highlighted = highlighted;
        this.options = options;
        this.choices = choices;
        this.entries = entries;
        this.tags = tags;
        this.compact = compact;
        this.onClick = onClick;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        g1.r_2 composer = (g1.r_2) arg1;
        int changed = g1.s_2.K(1);
        HotspotScreens.showConfigDetails(this.title, this.count, this.enabled, this.checked, this.expanded,
                this.highlighted, this.options, this.choices, this.entries, this.tags, this.compact, this.onClick,
                this.icon, composer, changed);
        return Unit.INSTANCE;
    }
}
