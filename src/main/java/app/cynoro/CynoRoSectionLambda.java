/*
 * Draws the SIM selector inside the radar screen's tab surface, using one class for two roles
 * chosen by which constructor builds it. Mode 0 (int first) lays out a full-width column holding a
 * tab row and, while a scan runs, a hint text. Its tab content is a fresh mode-1 instance built
 * from the same list, index, view model and state. Mode 1 (list first) emits one tab per SimSlot,
 * marks the one at selectedIndex, and wires each tab's click to the view model.
 */
package app.cynoro;

import app.cell.DeviceConfig;
import app.cell.InfoTextKt;
import app.cell.MaterialKt;
import app.cell.TabKt;
import app.cell.TextSizeLocal;
import app.cell.ThemeValues;
import app.cell.ThemeValuesKey;

import app.radar.CynoRoUiState;
import app.radar.SimSlot;

import com.welrelor.networkhelper.R;
import com.welrelor.networkhelper.viewmodel.signalradar.CynoRoViewModel;

import app.zaltanex.ComposeSwitchLambda;
import app.zaltanex.SwitchTask;

import functions.Function0;
import functions.Function2;

import graphics.ColorValues;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import lambdas.ComposableLambdas;

import layout.Arrangements;
import layout.ColumnLayoutKt;
import layout.ColumnMeasurePolicy;
import layout.PaddingKt;
import layout.SpacingKt;

import nodes.ComposeNodeRegistry;
import nodes.ComposeNodeSetters;
import nodes.NodeFactory;

import resources.StringResources;

import runtime.Composer;
import runtime.ComposerKt;
import runtime.CompositionContext;
import runtime.LocalKey;
import runtime.SlotMarkers;
import runtime.State;

import support.ResultKt;

import text.TextStyle2;

import ui.Alignment;
import ui.FillModifier;
import ui.Modifier2;
import ui.ModifierKt;

/**
 * mode is fixed by the constructor: 0 for the (int, List, ...) form and 1 for the (List, int, ...)
 * form. invoke switches on it, and any value other than 0 takes the tab-list path.
 */
public final class CynoRoSectionLambda implements Function2 {
    public final int mode;
    public final int selectedIndex;
    public final List items;
    public final CynoRoViewModel viewModel;
    public final State uiState;

    public CynoRoSectionLambda(int i, List list, CynoRoViewModel cynoRoViewModel, State state) {
        this.mode = 0;
        this.selectedIndex = i;
        this.items = list;
        this.viewModel = cynoRoViewModel;
        this.uiState = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) obj;
        int iIntValue = (Integer) obj2;
        switch (this.mode) {
            case 0:
                // Same skip rule as the screen body: when the low two bits equal 2 the composer
                // may skip, and the else branch calls skipToGroupEnd.
                if (composer.shouldCompose(iIntValue & 1, (iIntValue & 3) != 2)) {
                    int i = this.selectedIndex;
                    FillModifier fillModifier = FillModifier.INSTANCE;
                    Modifier2 fullWidth = PaddingKt.fillMaxWidth(fillModifier, 1.0f);
                    // Column with top arrangement and start alignment. Its node is closed by the
                    // endGroup(true) after the hint.
                    ColumnMeasurePolicy columnMeasurePolicy = ColumnLayoutKt.columnMeasurePolicy(Arrangements.top, Alignment.start, composer, 0);
                    int iHashCode = Long.hashCode(composer.keyHash);
                    CompositionContext compositionContext = composer.currentLocals();
                    Modifier2 materializedModifier = ModifierKt.materialize(composer, fullWidth);
                    ComposeNodeRegistry.companion.getClass();
                    NodeFactory nodeFactory = ComposeNodeSetters.factory;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerKt.update(composer, columnMeasurePolicy, ComposeNodeSetters.measurePolicySetter);
                    ComposerKt.update(composer, compositionContext, ComposeNodeSetters.localMapSetter);
                    ComposerKt.updateKeyHash(composer, Integer.valueOf(iHashCode), ComposeNodeSetters.keyHashSetter);
                    ComposerKt.applyKeyHash(composer, ComposeNodeSetters.keyHashApplier);
                    ComposerKt.update(composer, materializedModifier, ComposeNodeSetters.modifierSetter);
                    LocalKey colorSchemeKey = TextSizeLocal.current;
                    // The tab row gets the selected index, a transparent container, the primary
                    // color and 6. The indicator is a TabIndicator for the same index, and the
                    // tabs come from a mode-1 instance of this class.
                    MaterialKt.tabRow(i, null, ColorValues.transparent, ((DeviceConfig) composer.consume(colorSchemeKey)).primary, 6, ComposableLambdas.rememberLambda(-25510599, new TabIndicator(i), composer), CynoRoUi.tabDivider, ComposableLambdas.rememberLambda(-2003645639, new CynoRoSectionLambda(this.items, i, this.viewModel, this.uiState), composer), composer, 14377344);
                    // SIM switching is locked while a scan is running.
                    if (((CynoRoUiState) this.uiState.getValue()).scanning) {
                        composer.startGroup(-1149536593);
                        String disabledText = StringResources.stringResource(R.string.radar_switch_sim_disabled, composer);
                        float f = 12;
                        // Hint padding values are 12, 0, 12 and 10.
                        Modifier2 hintModifier = SpacingKt.padding(fillModifier, f, 0.0f, f, 10, 2);
                        TextStyle2 textStyle = ((ThemeValues) composer.consume(ThemeValuesKey.current)).bodySmall;
                        InfoTextKt.text(disabledText, hintModifier, ((DeviceConfig) composer.consume(colorSchemeKey)).secondaryText, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 48, 0, 131064);
                        composer.endGroup(false);
                    } else {
                        // An empty group with its own key stands in for the hint when not
                        // scanning, so the two branches keep distinct group structures.
                        composer.startGroup(-1161614999);
                        composer.endGroup(false);
                    }
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                if (composer.shouldCompose(iIntValue & 1, (iIntValue & 3) != 2)) {
                    // i3 is the current index and i4 the next. A negative i3 can only mean the
                    // counter wrapped past Integer.MAX_VALUE, which throwIndexOverflow reports.
                    Iterator it2 = this.items.iterator();
                    int i3 = 0;
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        int i4 = i3 + 1;
                        if (i3 < 0) {
                            ResultKt.throwIndexOverflow();
                            throw null;
                        }
                        SimSlot slot = (SimSlot) next;
                        int i5 = i3;
                        // Example: with three slots and selectedIndex 1, only the second tab is
                        // selected. Because the screen clamps a missing selection to 0, the first
                        // tab is selected in that case. Every tab is disabled while scanning.
                        boolean z = i5 == this.selectedIndex;
                        boolean z2 = !((CynoRoUiState) this.uiState.getValue()).scanning;
                        long j = ((DeviceConfig) composer.consume(TextSizeLocal.current)).secondaryText;
                        CynoRoViewModel cynoRoViewModel = this.viewModel;
                        // The click handler is rebuilt when the view model instance or this slot
                        // changes; otherwise the remembered SwitchTask for this position is
                        // reused.
                        boolean changed = composer.changedInstance(cynoRoViewModel) | composer.changed(slot);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == SlotMarkers.empty) {
                            remembered = new SwitchTask(11, cynoRoViewModel, slot);
                            composer.updateRememberedValue(remembered);
                        }
                        TabKt.tab(z, (Function0) remembered, null, z2, ComposableLambdas.rememberLambda(-748132006, new ComposeSwitchLambda(15, slot), composer), 0L, j, composer, 24576, 356);
                        i3 = i4;
                    }
                    break;
                } else {
                    composer.skipToGroupEnd();
                }
                break;
        }
        return unit;
    }

    /**
     * Putting the list first in the argument order is what selects the tab-list mode.
     */
    public CynoRoSectionLambda(List list, int i, CynoRoViewModel cynoRoViewModel, State state) {
        this.mode = 1;
        this.items = list;
        this.selectedIndex = i;
        this.viewModel = cynoRoViewModel;
        this.uiState = state;
    }
}
