/*
 * Two-argument callback that replays one of two composable calls with values captured at
 * construction, where the constructor used fixes kind. Kind 0 forwards a flag, a function, a
 * modifier and content to h3_2.a. Kind 1 forwards two strings, an action and a flag to
 * SettingsItem.
 */
package app.cell;

import app.cell.h3_2;
import kotlin.Unit;
import app.settings.SettingsScreenKt;

public final class ComposeActionLambda implements vg.f_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;
    /**
     * Holds the kind 0 content or the kind 1 action, and invoke casts it back to the matching
     * type.
     */
    public final gg.c_2 action;
    public final int changed;

    /**
     * Sets kind 1. function0 must also be a gg.c_2, or the cast here throws.
     */
    public ComposeActionLambda(int i, String str, String str2, vg.a_2 function0, boolean z) {
        kind = 1;
        this.changed = i;
        this.first = str;
        this.second = str2;
        this.action = (gg.c_2) function0;
        this.flag = z;
    }

    /**
     * Sets kind 0. content must also be a gg.c_2, or the cast here throws.
     */
    public ComposeActionLambda(boolean z, vg.d_2 function1, u1.r_2 modifier, o1.f_2 content, int i) {
        this.kind = 0;
        this.flag = z;
        this.first = function1;
        this.second = modifier;
        this.action = (gg.c_2) content;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.changed;
        boolean z = this.flag;
        switch (this.kind) {
            case 0:
                vg.d_2 function1 = (vg.d_2) this.first;
                u1.r_2 modifier = (u1.r_2) this.second;
                o1.f_2 content = (o1.f_2) this.action;
                g1.r_2 composer = (g1.r_2) obj;
                ((Integer) obj2).intValue();
                // ORs bit 1 into the stored value before K, so a stored 6 becomes 7 and a stored 1
                // stays 1.
                int updated = g1.s_2.K(i | 1);
                h3_2.a(z, function1, modifier, content, composer, updated);
                return Unit.INSTANCE;
            default:
                String str = (String) this.first;
                String str2 = (String) this.second;
                vg.a_2 function0 = (vg.a_2) this.action;
                g1.r_2 itemComposer = (g1.r_2) obj;
                ((Integer) obj2).intValue();
                SettingsScreenKt.SettingsItem(g1.s_2.K(i | 1), itemComposer, str, str2, function0, z);
                return Unit.INSTANCE;
        }
    }
}
