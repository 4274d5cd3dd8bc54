/*
 * Supplies two composable bodies behind one Function2, picked by the kind field that each
 * constructor sets. Kind 0 emits a layout node, then a top app bar inside it. The bar's navigation
 * icon is a MenuContent of kind 0 bound to the same NavController. Any other kind delegates to
 * SettingsScreenKtKt.content with the controller and padding. Both branches take the first
 * argument as the Composer and the second as the changed-flags integer.
 */
package app.callelia;

import androidx.compose.material3.TopAppBarColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.navigation.NavController;

import app.settings.SettingsScreenKtKt;

public final class CellParamsContent implements Function2 {
    public final int kind;
    public final float smallPadding;
    public final NavController owner;

    /**
     * The int argument is ignored, so this constructor always yields kind 1, which renders the
     * settings content.
     */
    public CellParamsContent(NavController navController, float smallPadding, int n) {
        this.kind = 1;
        this.owner = navController;
        this.smallPadding = smallPadding;
    }

    /**
     * Yields kind 0, the layout holding the top app bar.
     */
    public CellParamsContent(float smallPadding, NavController owner) {
        this.kind = 0;
        this.smallPadding = smallPadding;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object paramObject1, Object paramObject2) {
        NavController owner = this.owner;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer)paramObject1;
                int value = (Integer)paramObject2;
                // Low two bits equal to 2 mean no input changed; when the composer also allows
                // skipping, the whole group is kept as is instead of being emitted again.
                if ((value & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Modifier modifier = d0.y1_2.d(Modifier.Companion, 1.0f);
                    MeasurePolicy columnPolicy = d0.v_2.a(
                            d0.i_2.c, u1.c_2.m, composer,
                            0);
                    int i = composer.getCompoundKeyHash();
                    CompositionLocalMap localValues = composer.getCurrentCompositionLocalMap();
                    Modifier modifier2 = ComposedModifierKt.materializeModifier(composer, modifier);
                    Function0 nodeFactory = t2.g_2.b;
                    // startReusableNode must be matched by the endNode below. While inserting on
                    // first composition, a node is created from the factory; otherwise the
                    // existing node is reused in place.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // The measure policy, composition locals, compound key hash and materialized
                    // modifier are handed to the node-setter helpers here, inside the bracket
                    // opened by startReusableNode and closed by endNode.
                    g1.s_2.H(composer, columnPolicy, t2.g_2.f);
                    g1.s_2.H(composer, localValues, t2.g_2.e);
                    g1.s_2.y(composer, i, t2.g_2.g);
                    g1.s_2.D(composer, t2.g_2.h);
                    g1.s_2.H(composer, modifier2, t2.g_2.d);
                    d0.c_2.h(composer, d0.y1_2.f(Modifier.Companion, smallPadding));
                    float appBarHeight = Material3.getTopAppBarExpandedHeight();
                    // The same color value fills the first two color arguments, and the remaining
                    // four are passed as 0L.
                    long background = b2.r_2.g;
                    TopAppBarColors barColors = Material3.topAppBarColors(
                            background, background, 0L, 0L, 0L, 0L, composer,
                            0x3C);
                    // The navigation icon is a composable lambda with a fixed integer key that
                    // wraps MenuContent of kind 0. Its icon button therefore acts through the same
                    // controller as this screen.
                    ComposableLambda navigationIcon = o1.k.c(-282910226, new MenuContent(owner, 0), composer);
                    Material3.TopAppBar(RadioMode.title, null, navigationIcon, null, 0.0f, null, barColors, composer,
                            390, 0xBA);
                    // Closes the node opened by startReusableNode; without it the composer's node
                    // stack would be left unbalanced.
                    composer.endNode();
                }
                return Unit.INSTANCE;
        }
        // Reached by any kind other than 0. The changed-flags argument is read and discarded, so
        // this body never skips.
        Composer composer2 = (Composer)paramObject1;
        ((Number)paramObject2).intValue();
        SettingsScreenKtKt.content(owner, smallPadding, composer2, g1.s_2.K(49));
        return Unit.INSTANCE;
    }
}
