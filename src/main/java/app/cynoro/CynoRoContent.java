/*
 * Composes the CynoRo radar screen from CynoRoUiState, reading uiState again each time a value is
 * needed. An outer box fills the size and applies inset padding. Inside it, a vertically scrolling
 * column with 12 spacing stacks, in order: an optional SIM tab surface, an error area, a progress
 * card, an optional warning, a network summary line, the radar canvas, start and stop buttons, a
 * search field bound to queryState, an optional report block, a records header and list, and a
 * dialog driven by a locally remembered flag. Buttons and record cards act on the shared
 * CynoRoViewModel. Every node and group the composer opens must be closed in the order shown.
 */
package app.cynoro;

import android.content.res.Configuration;

import app.cell.DeviceConfig;
import app.cell.DialogContentLambda;
import app.cell.DispatchTask2;
import app.cell.InfoTextKt;
import app.cell.MaterialKt;
import app.cell.ShapeLocals;
import app.cell.ShapeSet;
import app.cell.SurfaceKt;
import app.cell.TextFieldKt;
import app.cell.TextSizeLocal;

import app.radar.SavedSessionItem;
import app.radar.CynoRoUiState;
import app.radar.SimSlot;

import ble.BleDeviceInfo;

import collections.CollectionsKt;

import com.welrelor.networkhelper.R;
import com.welrelor.networkhelper.viewmodel.signalradar.CynoRoViewModel;

import composition.HashCombiner;

import fields.StateTextSetter;

import font.FontWeights;

import foundation.FoundationModifiers;
import foundation.ScrollState;

import functions.Function0;
import functions.Function1;
import functions.Function2;

import graphics.ColorValues;

import app.hotspot3.HotspotToggleAction;

import input.KeyboardSettings;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import lambdas.ComposableLambdas;

import layout.Arrangements;
import layout.BoxLayout;
import layout.ColumnLayoutKt;
import layout.ColumnMeasurePolicy;
import layout.FillElement;
import layout.InsetValues;
import layout.PaddingKt;
import layout.RowLayoutKt;
import layout.RowMeasurePolicy;
import layout.SpacingKt;

import measure.MeasurePolicy;

import nodes.ComposeNodeRegistry;
import nodes.ComposeNodeSetters;
import nodes.ComposeSetter;
import nodes.ComposeSetterInt;
import nodes.NodeFactory;

import platform.ConfigurationLocals;

import records.RecordCardLambda;

import resources.StringResources;

import runtime.Composer;
import runtime.ComposerKt;
import runtime.CompositionContext;
import runtime.LocalKey;
import runtime.MutableState;
import runtime.SlotMarkers;
import runtime.State;

import strings.StringConcat;

import text.TextStyle2;

import textutil.StringUtils;

import ui.Alignment;
import ui.FillModifier;
import ui.Modifier2;
import ui.ModifierKt;

/**
 * Composable body held as a two-argument function: invoke takes the Composer and an int of changed
 * flags and always returns Unit. The constructor sets all six fields once. paddingValues is used
 * as the ScrollState handed to verticalScroll, not as padding.
 */
public final class CynoRoContent implements Function2 {
    /**
     * Added to 18 to form the fourth padding value of the scrolling column.
     */
    public final float bottomInset;
    public final Modifier2 modifier;
    public final ScrollState paddingValues;
    public final MutableState queryState;
    public final State uiState;
    public final CynoRoViewModel viewModel;

    /**
     * The fourth argument arrives as a MutableState but is stored as a read-only State, so this
     * class only reads it. The float argument becomes bottomInset.
     */
    public CynoRoContent(Modifier2 modifier, ScrollState paddingValues, float f, MutableState state, CynoRoViewModel cynoRoViewModel, MutableState queryState) {
        this.modifier = modifier;
        this.paddingValues = paddingValues;
        this.bottomInset = f;
        this.uiState = state;
        this.viewModel = cynoRoViewModel;
        this.queryState = queryState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // Skip rule from the low two bits of the flags: flags 2 give the arguments (0, false) and
        // flags 3 give (1, true). When this returns false, the else branch calls skipToGroupEnd so
        // the slot table stays aligned.
        if (composer.shouldCompose(intValue & 1, (intValue & 3) != 2)) {
            // 18 is used both as the third padding value and as the base of the fourth.
            float f = 18;
            FillElement fillSize = PaddingKt.fillSize;
            Modifier2 insetModifier = SpacingKt.insetsPadding(this.modifier.then(fillSize));
            MeasurePolicy boxMeasurePolicy = BoxLayout.measurePolicy(Alignment.topStart, false);
            int iHashCode = Long.hashCode(composer.keyHash);
            CompositionContext compositionContext = composer.currentLocals();
            Modifier2 materializedModifier = ModifierKt.materialize(composer, insetModifier);
            ComposeNodeRegistry.companion.getClass();
            NodeFactory nodeFactory = ComposeNodeSetters.factory;
            // A new node is created from the factory only while the composer is inserting;
            // otherwise the existing node is reused. This startNode is matched by the final
            // endGroup(true) before the method returns.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeSetter composeSetter = ComposeNodeSetters.measurePolicySetter;
            // The setters run in a fixed order (measure policy, composition locals, key hash,
            // modifier), and the column and both rows below repeat the same sequence.
            ComposerKt.update(composer, boxMeasurePolicy, composeSetter);
            ComposeSetter composeSetter2 = ComposeNodeSetters.localMapSetter;
            ComposerKt.update(composer, compositionContext, composeSetter2);
            ComposeSetter composeSetter3 = ComposeNodeSetters.keyHashSetter;
            ComposerKt.updateKeyHash(composer, Integer.valueOf(iHashCode), composeSetter3);
            ComposeSetterInt composeSetterInt = ComposeNodeSetters.keyHashApplier;
            ComposerKt.applyKeyHash(composer, composeSetterInt);
            ComposeSetter composeSetter4 = ComposeNodeSetters.modifierSetter;
            ComposerKt.update(composer, materializedModifier, composeSetter4);
            float spacing = 12;
            MutableState mutableState = this.queryState;
            CynoRoViewModel cynoRoViewModel = this.viewModel;
            // Scrolling content uses paddingValues as its scroll state. The padding gets 18, 0, 18
            // and 18 + bottomInset, so a bottomInset of 56 makes the last value 74.
            Modifier2 contentModifier = SpacingKt.padding(FoundationModifiers.verticalScroll(fillSize, this.paddingValues, true), 18, 0.0f, f, f + this.bottomInset, 2);
            float f3 = spacing;
            // Column children sit 12 apart and align to the start. f3 keeps that 12 for the
            // horizontal values of the button paddings.
            ColumnMeasurePolicy columnMeasurePolicy = ColumnLayoutKt.columnMeasurePolicy(Arrangements.spacedBy(spacing), Alignment.start, composer, 6);
            int iHashCode2 = Long.hashCode(composer.keyHash);
            CompositionContext compositionContext2 = composer.currentLocals();
            Modifier2 materializedModifier2 = ModifierKt.materialize(composer, contentModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerKt.update(composer, columnMeasurePolicy, composeSetter);
            ComposerKt.update(composer, compositionContext2, composeSetter2);
            // Stores and applies the key hash in one helper, where the box used two separate
            // calls.
            HashCombiner.updateAndApply(iHashCode2, composer, composeSetter3, composer, composeSetterInt);
            ComposerKt.update(composer, materializedModifier2, composeSetter4);
            // 6 becomes the vertical value of both button paddings.
            float f4 = 6;
            CynoRoUiState cynoRoUiState = (CynoRoUiState) this.uiState.getValue();
            State state = this.uiState;
            List arrayList = cynoRoUiState.simSlots;
            // Tab of the selected subscription, falling back to the first one.
            Iterator it2 = arrayList.iterator();
            // Example: slots with subscription ids [3, 7] and selectedSubscriptionId 7 stop the
            // loop at index 1. A null selection, or an id not in the list, exhausts the iterator
            // and sets -1, which the clamp below turns into 0.
            int i2 = 0;
            while (true) {
                if (!it2.hasNext()) {
                    i2 = -1;
                    break;
                }
                int i3 = ((SimSlot) it2.next()).subscriptionId;
                // The selected id is re-read from the state on each iteration, while the list
                // comes from the snapshot read above.
                Integer num = ((CynoRoUiState) state.getValue()).selectedSubscriptionId;
                if (num != null && i3 == num.intValue()) {
                    break;
                }
                i2++;
            }
            if (i2 < 0) {
                i2 = 0;
            }
            FillModifier fillModifier = FillModifier.INSTANCE;
            // With no SIM slots, an empty group with its own key takes the place of the surface,
            // so the two branches leave different group structures for recomposition.
            if (arrayList.isEmpty()) {
                composer.startGroup(201464905);
                composer.endGroup(false);
            } else {
                composer.startGroup(211041921);
                Modifier2 fullWidth = PaddingKt.fillMaxWidth(fillModifier, 1.0f);
                LocalKey colorSchemeKey = TextSizeLocal.current;
                // Tab surface: full width, with a 1-wide border in the outline color at 45% alpha
                // and the medium shape, filled with surfaceContainer at 42% alpha. Its content is
                // a mode-0 CynoRoSectionLambda given the clamped index, the slot list, the view
                // model and the state.
                SurfaceKt.surface(FoundationModifiers.border(fullWidth, 1, ColorValues.copyAlpha(((DeviceConfig) composer.consume(colorSchemeKey)).outline, 0.45f), ((ShapeSet) composer.consume(ShapeLocals.current)).medium), ((ShapeSet) composer.consume(ShapeLocals.current)).medium, ColorValues.copyAlpha(((DeviceConfig) composer.consume(colorSchemeKey)).surfaceContainer, 0.42f), 0L, 0.0f, 0.0f, null, ComposableLambdas.rememberLambda(-797593777, new CynoRoSectionLambda(i2, arrayList, cynoRoViewModel, state), composer), composer, 12804096, 72);
                composer.endGroup(false);
            }
            CynoRoUiState cynoRoUiState2 = (CynoRoUiState) this.uiState.getValue();
            State state2 = this.uiState;
            CynoRoUi.showErrorMessage(cynoRoUiState2.cellInfo, composer, 8);
            CynoRoUiState cynoRoUiState3 = (CynoRoUiState) state2.getValue();
            float progressFraction = 0.0f;
            // Sweep angle moves in steps of 30 and wraps at 360, so sweepStep 13 gives 390 % 360 =
            // 30. Java's remainder keeps the sign, so a negative sweepStep gives a value between
            // -330 and 0.
            int i4 = (cynoRoUiState3.sweepStep * 30) % 360;
            CynoRoUiState cynoRoUiState4 = (CynoRoUiState) state2.getValue();
            // The fraction stays 0 unless progressTotal is positive, so the division never runs on
            // a zero total. Otherwise it is clamped to [0, 1]: 3 of 12 gives 0.25, and 15 of 12
            // gives 1.25, clamped to 1.0.
            if (cynoRoUiState4.progressTotal > 0) {
                progressFraction = StringResources.coerceIn((((float) cynoRoUiState4.progress) / ((float) cynoRoUiState4.progressTotal)) * 1.0f, 0.0f, 1.0f);
            }
            float f5 = progressFraction;
            // The progress card receives the angle and the fraction computed above, plus the state
            // itself.
            MaterialKt.card(null, null, MaterialKt.cardColors(MaterialKt.colors(composer).cardContainer, 0L, composer, 14), null, null, ComposableLambdas.rememberLambda(-1767253877, new RadarCardContent(i4, f5, state2), composer), composer, 196608, 27);
            CynoRoUiState cynoRoUiState5 = (CynoRoUiState) state2.getValue();
            String str = cynoRoUiState5.warning;
            // A null or blank warning shows nothing; any other warning is drawn in the theme's
            // warning color with a "⚠ " prefix.
            if (str == null || StringUtils.isBlank(str)) {
                composer.startGroup(201464905);
                composer.endGroup(false);
            } else {
                composer.startGroup(215675987);
                InfoTextKt.text(StringConcat.concat("⚠ ", ((CynoRoUiState) state2.getValue()).warning), null, MaterialKt.colors(composer).warning, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                composer.endGroup(false);
            }
            // Summary line: a leading space, then operator, network type and band. For example,
            // operator X, type LTE and band 3 give " X LTE |  Band: 3".
            InfoTextKt.text(StringConcat.concat(" ", ((CynoRoUiState) state2.getValue()).cellInfo.operator + " " + ((CynoRoUiState) state2.getValue()).cellInfo.networkType + " |  Band: " + ((CynoRoUiState) state2.getValue()).cellInfo.band), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            // Radar height is 46% of the configuration's screen height in dp, so an 800 dp screen
            // gives 368. The width fills the column.
            float radarHeight = ((Configuration) composer.consume(ConfigurationLocals.current)).screenHeightDp * 0.46f;
            Modifier2 radarModifier = PaddingKt.height(PaddingKt.fillMaxWidth(fillModifier, 1.0f), radarHeight);
            // Sectors, levels, readings, strongest and sweepStep each come from a separate
            // getValue call on the same state.
            CynoRoUi.radarCanvas(radarModifier, ((CynoRoUiState) state2.getValue()).sectors, ((CynoRoUiState) state2.getValue()).levels, ((CynoRoUiState) state2.getValue()).readings, ((CynoRoUiState) state2.getValue()).strongest, ((CynoRoUiState) state2.getValue()).sweepStep, composer, 0);
            // Button row: children 10 apart and aligned to the top. Its node is closed by the
            // endGroup(true) after the stop button.
            RowMeasurePolicy rowMeasurePolicy = RowLayoutKt.rowMeasurePolicy(Arrangements.spacedBy(10), Alignment.top, composer, 6);
            int iHashCode3 = Long.hashCode(composer.keyHash);
            CompositionContext compositionContext3 = composer.currentLocals();
            Modifier2 rowModifier = ModifierKt.materialize(composer, fillModifier);
            ComposeNodeRegistry.companion.getClass();
            NodeFactory nodeFactory2 = ComposeNodeSetters.factory;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory2);
            } else {
                composer.useNode();
            }
            ComposeSetter composeSetter5 = ComposeNodeSetters.measurePolicySetter;
            ComposerKt.update(composer, rowMeasurePolicy, composeSetter5);
            ComposeSetter composeSetter6 = ComposeNodeSetters.localMapSetter;
            ComposerKt.update(composer, compositionContext3, composeSetter6);
            ComposeSetter composeSetter7 = ComposeNodeSetters.keyHashSetter;
            ComposerKt.updateKeyHash(composer, Integer.valueOf(iHashCode3), composeSetter7);
            ComposeSetterInt composeSetterInt2 = ComposeNodeSetters.keyHashApplier;
            ComposerKt.applyKeyHash(composer, composeSetterInt2);
            ComposeSetter composeSetter8 = ComposeNodeSetters.modifierSetter;
            ComposerKt.update(composer, rowModifier, composeSetter8);
            // The start action is rebuilt only on first composition or when the view model
            // instance changes, so the button gets the same callback object across recompositions.
            boolean changed = composer.changedInstance(cynoRoViewModel);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == SlotMarkers.empty) {
                remembered = new ScanStartAction(cynoRoViewModel, 0);
                composer.updateRememberedValue(remembered);
            }
            Function0 function0 = (Function0) remembered;
            // Start is enabled only while not scanning, and stop (below) only while scanning, so
            // exactly one of the two is enabled at a time.
            boolean z = !((CynoRoUiState) state2.getValue()).scanning;
            // Padding built as (12, 6, 12, 6) from f3 and f4; the stop button gets an equal but
            // separate instance.
            InsetValues buttonPadding = new InsetValues(f3, f4, f3, f4);
            MaterialKt.button(function0, null, z, null, null, null, null, buttonPadding, CynoRoUi.startButtonContent, composer, 817889280, 378);
            // The stop action also captures queryState and the state object. It is rebuilt when
            // either the view model instance or uiState changes.
            boolean z2 = composer.changedInstance(cynoRoViewModel) | composer.changed(state2);
            Object remembered2 = composer.rememberedValue();
            if (z2 || remembered2 == SlotMarkers.empty) {
                remembered2 = new DispatchTask2(cynoRoViewModel, mutableState, state2, 20);
                composer.updateRememberedValue(remembered2);
            }
            MaterialKt.outlinedButton((Function0) remembered2, null, ((CynoRoUiState) state2.getValue()).scanning, null, null, null, new InsetValues(f3, f4, f3, f4), CynoRoUi.stopButtonContent, composer, 817889280, 378);
            composer.endGroup(true);
            // The search field shows queryState's text.
            String str2 = (String) mutableState.getValue();
            Modifier2 fieldModifier = PaddingKt.fillMaxWidth(fillModifier, 1.0f);
            TextStyle2 textStyle2 = MaterialKt.typography(composer).bodySmall;
            KeyboardSettings keyboardSettings = new KeyboardSettings(0, 126);
            // The change handler is remembered with no key, so the setter built on first
            // composition is reused for as long as this slot stays in composition.
            Object remembered3 = composer.rememberedValue();
            if (remembered3 == SlotMarkers.empty) {
                remembered3 = new StateTextSetter(mutableState, 1);
                composer.updateRememberedValue(remembered3);
            }
            TextFieldKt.outlinedTextField(str2, (Function1) remembered3, fieldModifier, false, false, textStyle2, CynoRoUi.searchLabel, null, null, null, false, null, keyboardSettings, null, false, 0, 0, null, null, composer, 1573296, 196608, 8355736);
            // The report block appears only when a report exists. It holds a divider, a line from
            // createdAt and sampleCount, and a time range formatted by the view model's
            // formatTime. Keys 217878350 and 217878351 separate the two branches.
            BleDeviceInfo bleDeviceInfo = ((CynoRoUiState) state2.getValue()).report;
            if (bleDeviceInfo == null) {
                composer.startGroup(217878350);
                composer.endGroup(false);
            } else {
                composer.startGroup(217878351);
                MaterialKt.divider(null, 0.0f, 0L, composer, 0, 7);
                InfoTextKt.text(StringResources.formattedStringResource(R.string.radar_generated, new Object[]{bleDeviceInfo.createdAt, bleDeviceInfo.sampleCount}, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                InfoTextKt.text(StringResources.formattedStringResource(R.string.radar_time_range, new Object[]{cynoRoViewModel.formatTime(bleDeviceInfo.startTime), cynoRoViewModel.formatTime(bleDeviceInfo.endTime)}, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                // The saved-to-download note is nested inside the report group and shown in
                // secondary text only when savedFile is non-null.
                if (((CynoRoUiState) state2.getValue()).savedFile == null) {
                    composer.startGroup(1193903508);
                    composer.endGroup(false);
                } else {
                    composer.startGroup(1193903509);
                    String savedText = StringResources.stringResource(R.string.radar_saved_to_download, composer);
                    TextStyle2 savedStyle = MaterialKt.typography(composer).bodySmall;
                    InfoTextKt.text(savedText, null, MaterialKt.colors(composer).secondaryText, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, savedStyle, composer, 0, 0, 131066);
                    Unit unit2 = Unit.INSTANCE;
                    composer.endGroup(false);
                }
                composer.endGroup(false);
            }
            MaterialKt.divider(null, 0.0f, 0L, composer, 0, 7);
            Modifier2 headerModifier = PaddingKt.fillMaxWidth(fillModifier, 1.0f);
            // The header row pushes its two children to opposite ends and centers them vertically:
            // a bold title and a text button.
            RowMeasurePolicy headerMeasurePolicy = RowLayoutKt.rowMeasurePolicy(Arrangements.spaceBetween, Alignment.centerVertically, composer, 54);
            int iHashCode4 = Long.hashCode(composer.keyHash);
            CompositionContext compositionContext4 = composer.currentLocals();
            Modifier2 headerMaterialized = ModifierKt.materialize(composer, headerModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory2);
            } else {
                composer.useNode();
            }
            ComposerKt.update(composer, headerMeasurePolicy, composeSetter5);
            ComposerKt.update(composer, compositionContext4, composeSetter6);
            HashCombiner.updateAndApply(iHashCode4, composer, composeSetter7, composer, composeSetterInt2);
            ComposerKt.update(composer, headerMaterialized, composeSetter8);
            InfoTextKt.text(StringResources.stringResource(R.string.radar_local_records, composer), null, 0L, 0L, null, FontWeights.bold, null, 0L, null, 0L, 0, false, 0, 0, MaterialKt.typography(composer).titleMedium, composer, 1572864, 0, 131006);
            // Same keying as the start action, but the action is built with mode argument 1.
            boolean changed2 = composer.changedInstance(cynoRoViewModel);
            Object remembered4 = composer.rememberedValue();
            if (changed2 || remembered4 == SlotMarkers.empty) {
                remembered4 = new ScanStartAction(cynoRoViewModel, 1);
                composer.updateRememberedValue(remembered4);
            }
            Function0 function02 = (Function0) remembered4;
            MaterialKt.textButton(function02, null, false, null, null, null, CynoRoUi.recordsActionContent, composer, 805306368, 510);
            composer.endGroup(true);
            // Three dialog states are remembered without keys, separate from uiState: a visibility
            // flag starting false and two strings starting empty. They are created once and kept
            // across recompositions.
            Object remembered5 = composer.rememberedValue();
            if (remembered5 == SlotMarkers.empty) {
                remembered5 = ComposerKt.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(remembered5);
            }
            MutableState mutableState2 = (MutableState) remembered5;
            Object remembered6 = composer.rememberedValue();
            if (remembered6 == SlotMarkers.empty) {
                remembered6 = ComposerKt.mutableStateOf("");
                composer.updateRememberedValue(remembered6);
            }
            MutableState mutableState3 = (MutableState) remembered6;
            Object remembered7 = composer.rememberedValue();
            if (remembered7 == SlotMarkers.empty) {
                remembered7 = ComposerKt.mutableStateOf("");
                composer.updateRememberedValue(remembered7);
            }
            MutableState mutableState5 = (MutableState) remembered7;
            // An empty list shows a placeholder in secondary text. Otherwise take caps the cards,
            // so 4 records give 4 cards and 9 give 6. Each card wraps a RecordCardLambda built
            // from one SavedSessionItem and the view model.
            if (((CynoRoUiState) state2.getValue()).records.isEmpty()) {
                composer.startGroup(219181436);
                String noRecordsText = StringResources.stringResource(R.string.radar_no_records, composer);
                TextStyle2 noRecordsStyle = MaterialKt.typography(composer).bodySmall;
                InfoTextKt.text(noRecordsText, null, MaterialKt.colors(composer).secondaryText, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, noRecordsStyle, composer, 0, 0, 131066);
                composer.endGroup(false);
            } else {
                composer.startGroup(219456561);
                // Only the six most recent records are listed.
                for (SavedSessionItem savedSessionItem : (List<SavedSessionItem>) CollectionsKt.take(((CynoRoUiState) state2.getValue()).records, 6)) {
                    MaterialKt.card(PaddingKt.fillMaxWidth(fillModifier, 1.0f), null, MaterialKt.cardColors(((DeviceConfig) composer.consume(TextSizeLocal.current)).cardContainer, 0L, composer, 14), null, null, ComposableLambdas.rememberLambda(1197360196, new RecordCardLambda(11, savedSessionItem, cynoRoViewModel), composer), composer, 196614, 26);
                }
                composer.endGroup(false);
            }
            // The dialog is composed only while the flag is true. The dismiss callback and the
            // first content lambda capture the flag, and two later slots get the two remembered
            // strings. Both branches close at the shared endGroup below.
            if (((Boolean) mutableState2.getValue()).booleanValue()) {
                composer.startGroup(221435043);
                Object remembered8 = composer.rememberedValue();
                if (remembered8 == SlotMarkers.empty) {
                    remembered8 = new HotspotToggleAction(mutableState2, 10);
                    composer.updateRememberedValue(remembered8);
                }
                MaterialKt.alertDialog((Function0) remembered8, ComposableLambdas.rememberLambda(-1858522075, new DialogContentLambda(mutableState2, 16), composer), null, null, ComposableLambdas.rememberLambda(-206897247, new DialogContentLambda(mutableState3, 17), composer), ComposableLambdas.rememberLambda(206008960, new DialogContentLambda(mutableState5, 15), composer), null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1769526, 16284);
            } else {
                composer.startGroup(201464905);
            }
            composer.endGroup(false);
            // Closes the column node, then the outer box node, matching the two startNode calls at
            // the top.
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
