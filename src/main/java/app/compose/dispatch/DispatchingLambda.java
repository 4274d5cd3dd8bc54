/*
 * Dispatches three composable calls through one Function2 chosen by kind. Kind 0 forwards to
 * PredictiveBackHandler, kind 1 draws a NavItem inside a ka_2.a surface whose color depends on
 * flag, and any other kind forwards to EnvironmentGuideKt.StatusIcon. payload holds the object for
 * that kind (the onBack function, the NavItem or a Boolean), and invoke casts it back, so the
 * constructor used decides how payload is read.
 */
package app.compose.dispatch;

import app.cell.j3_2;
import app.cell.ka_2;
import androidx.activity.compose.PredictiveBackHandlerKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;

import app.navigation.NavItem;

import d0.y1_2;

import androidx.compose.runtime.Composer;
import g1.s_2;

import app.environment.EnvironmentGuideKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class DispatchingLambda implements Function2 {
    public final int kind;

    /**
     * Its runtime type must match kind: a Function2 for 0, a NavItem for 1 and a Boolean for any
     * other kind.
     */
    public final Object payload;

    public final boolean flag;

    public final int bits;

    /**
     * Kind 0 keeps PredictiveBackHandler's onBack function and hands it, flag and bits to
     * PredictiveBackHandler on each call.
     */
    public DispatchingLambda(boolean flag, Function2 onBack, int bits) {
        this.kind = 0;
        this.flag = flag;
        this.payload = onBack;
        this.bits = bits;
    }

    /**
     * Kind 2: ok becomes the payload and bits is passed as the last argument of StatusIcon;
     * changed is not stored.
     */
    public DispatchingLambda(Boolean ok, boolean flag, int changed, int bits) {
        this.kind = 2;
        this.payload = ok;
        this.flag = flag;
        this.bits = bits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Function2 onBack = (Function2) this.payload;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // bits | 1 sets the lowest bit before s_2.K; with bits 6, K receives 7. The
                // incoming changedArg is read and then ignored.
                int changed = s_2.K(this.bits | 1);
                PredictiveBackHandlerKt.PredictiveBackHandler(this.flag, onBack, composer, changed, 0);
                return Unit.INSTANCE;
            case 1:
                NavItem bottomItem = (NavItem) this.payload;
                Composer composer2 = (Composer) composerArg;
                int changedMask = ((Number) changedArg).intValue();
                // Content is drawn unless the low two bits equal 2 and the composer reports that
                // it is skipping; changedMask 2 with skipping true goes to skipToGroupEnd.
                if ((changedMask & 3) != 2 || !composer2.getSkipping()) {
                    androidx.compose.ui.Modifier modifier = y1_2.l(u1.o_2.a, 48);
                    androidx.compose.ui.graphics.Shape shape = l0.e_2.a;
                    long color;
                    // Each branch opens and closes its own replace group with a distinct key, so
                    // the two color paths stay separate in the composition; the false branch opens
                    // an empty group and then uses b2.r_2.g.
                    if (this.flag) {
                        composer2.startReplaceGroup(1847173720);
                        // The color scheme is read from LocalColorScheme inside the group, and its
                        // secondary container color goes to b2.r_2.b with 0.78.
                        ColorScheme colorScheme = (ColorScheme) composer2.consume(ColorSchemeKt.getLocalColorScheme());
                        color = b2.r_2.b(Material3.getSecondaryContainer(colorScheme), 0.78f);
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceGroup(1847336935);
                        composer2.endReplaceGroup();
                        color = b2.r_2.g;
                    }
                    // bits and the item are handed to j3_2 with tag 4 to form the surface content.
                    ka_2.a(modifier, shape, color, 0L, 0.0f, 0.0f, null, o1.k.c(1186122373, new j3_2(this.bits, bottomItem, 4), composer2), composer2, 12582918, 120);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Kind 2 and any other kind reach this branch; ok is a boxed Boolean passed on as
                // is, so a null payload reaches StatusIcon as null.
                Boolean ok = (Boolean) this.payload;
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int changed2 = s_2.K(1);
                EnvironmentGuideKt.StatusIcon(ok, this.flag, composer3, changed2, this.bits);
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind 1 keeps a NavItem and draws it inside a 48-unit surface.
     */
    public DispatchingLambda(boolean flag, int bits, NavItem bottomItem) {
        this.kind = 1;
        this.flag = flag;
        this.bits = bits;
        this.payload = bottomItem;
    }
}
