/*
 * Holds a section title and item list. When invoked, it hands them to
 * HotspotScreens.showChannelGroup with flags | 1 passed through g1.s_2.K; both kind values take
 * that same path.
 */
package app.hotspot3;

import java.util.List;

import kotlin.Unit;

public final class HotspotListSection implements vg.f_2 {
    public final int kind;
    public final String title;
    public final List items;
    public final int flags;

    public HotspotListSection(String title, List items, int flags, int kind) {
        this.kind = kind;
        this.title = title;
        // The list is stored as given without copying, so later changes to it show up on the next
        // invocation.
        this.items = items;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int kind = this.kind;
        g1.r_2 composer = (g1.r_2) arg1;
        switch (kind) {
            case 0:
                {
                    int changed = g1.s_2.K(flags | 1);
                    HotspotScreens.showChannelGroup(title, items, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changed = g1.s_2.K(flags | 1);
                    HotspotScreens.showChannelGroup(title, items, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
