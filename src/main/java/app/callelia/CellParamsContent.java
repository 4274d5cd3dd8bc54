package app.callelia;

import colors.Palette;

import composables.BlockFactory;
import composables.ComposableBlock;

import functions.Callback2;

import kotlin.Unit;

import layout.Arrangements;
import layout.ColumnLayouts;
import layout.ColumnPolicy;
import layout.SizeModifiers;
import layout.Spacers;

import navigation.NavigationController;

import nodes.ComposeNodeSetters;
import nodes.NodeFactory;

import runtime.ComposeHelpers;
import runtime.LocalValueMap;
import runtime.UiComposer;

import app.settings.SettingsScreenKt;

import ui.Alignments;
import ui.FillModifier;
import ui.ModifierSupport;
import ui.UiModifier;

import widgets.AppBarColors;
import widgets.AppBarDefaults;
import widgets.AppBars;

/**
 * Compose content for the cell-params screen; kind 0 builds the padded top bar column and kind 1
 * the settings content.
 */
public final class CellParamsContent implements Callback2 {
    public final int kind;
    public final float smallPadding;
    public final NavigationController owner;

    /**
     * This overload always sets kind 1 whatever n holds.
     */
    public CellParamsContent(NavigationController navController, float smallPadding, int n) {
        this.kind = 1;
        this.owner = navController;
        this.smallPadding = smallPadding;
    }

    public CellParamsContent(float smallPadding, NavigationController owner) {
        this.kind = 0;
        this.smallPadding = smallPadding;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object paramObject1, Object paramObject2) {
        NavigationController owner = this.owner;
        switch (this.kind) {
            case 0:
                UiComposer composer = (UiComposer)paramObject1;
                // Unboxes straight to Integer, so this branch requires an Integer argument.
                int value = (Integer)paramObject2;
                if (!composer.shouldRender(value & 1, (value & 3) != 2)) {
                    composer.skipGroup();
                } else {
                    UiModifier modifier = SizeModifiers.fillWidth(FillModifier.INSTANCE, 1.0f);
                    ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(
                            Arrangements.top, Alignments.start, composer,
                            0);
                    // The compound key hash is captured before the node starts, so it names this
                    // column's place in the tree.
                    int i = Long.hashCode(composer.compoundKey);
                    LocalValueMap localValues = composer.localMap();
                    UiModifier modifier2 = ModifierSupport.materialize(composer, modifier);
                    NodeFactory nodeFactory = ComposeNodeSetters.factory;
                    composer.startNode();
                    // A new node is created only on first insertion. On recomposition the existing
                    // node is reused.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // The measure policy, the locals, the key hash and the modifier are set on the
                    // node before its children are emitted.
                    ComposeHelpers.setNode(composer, columnPolicy, ComposeNodeSetters.setMeasurePolicy);
                    ComposeHelpers.setNode(composer, localValues, ComposeNodeSetters.setLocals);
                    ComposeHelpers.setKeyHash(composer, i, ComposeNodeSetters.setKeyHash);
                    ComposeHelpers.applyNode(composer, ComposeNodeSetters.applyUpdate);
                    ComposeHelpers.setNode(composer, modifier2, ComposeNodeSetters.setModifier);
                    // The top spacer takes smallPadding height and sits above the app bar.
                    Spacers.spacer(composer, SizeModifiers.height(FillModifier.INSTANCE, smallPadding));
                    float appBarHeight = AppBarDefaults.defaultHeight;
                    long background = Palette.background;
                    // The bar uses the background color for both of its first two color slots.
                    AppBarColors barColors = AppBarDefaults.colors(
                            background, background, 0L, 0L, 0L, 0L, composer,
                            0x3C);
                    ComposableBlock navigationIcon = BlockFactory.create(-282910226, new MenuContent(owner, 0), composer);
                    AppBars.topBar(RadioMode.title, null, navigationIcon, null, 0.0f, null, barColors, composer,
                            390, 0xBA);
                    // Closes the node opened by startNode; each start needs exactly this one end.
                    composer.endNode(true);
                }
                return Unit.INSTANCE;
        }
        UiComposer composer2 = (UiComposer)paramObject1;
        ((Number)paramObject2).intValue();
        // Any kind other than 0 draws the settings content with the same controller and padding.
        SettingsScreenKt.content(owner, smallPadding, composer2, ComposeHelpers.changedFlags(49));
        return Unit.INSTANCE;
    }
}
