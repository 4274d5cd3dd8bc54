package app.nordazo;

import app.cell.CellSheetKt;
import app.cell.InfoText;
import app.cell.ProgressIndicatorKt;
import app.cell.SizeValues;
import app.cell.TextFieldKt;
import app.cell.TextSizeLocal;
import app.cell.ThemeValues;
import app.cell.ThemeValuesKey;

import app.quarilor.FollowRecordUiState;

import com.welrelor.networkhelper.R;

import d0.Arrangements;
import d0.ColumnLayoutKt;
import d0.ColumnMeasurePolicy;
import d0.PaddingKt;
import d0.RowLayoutKt;
import d0.RowMeasurePolicy;
import d0.SpacingKt;

import g1.Composer;
import g1.ComposerKt;
import g1.CompositionContext;

import i3.ColorValues;

import kotlin.Unit;

import o1.ComposableLambda;

import radio.nrca.CellInfoModel;

import s1.HashCombiner;

import t2.ComposeNodeRegistry;
import t2.ComposeNodeSetters;
import t2.ComposeSetter;
import t2.ComposeSetterInt;
import t2.NodeFactory;

import u1.Alignment;
import u1.FillModifier;
import u1.Modifier2;
import u1.ModifierKt;

import vg.Function0;
import vg.Function1;
import vg.Function2;

import x.ScrollKt;

import xg.StringResources;

import dh.StringUtils;

/**
 * Composable body with two roles picked by kind: kind 0 wraps the content in a text style taken
 * from the theme, and kind 1 draws the follow-record form. The constructor copies every field
 * unchanged, so kind 0 can rebuild itself as kind 1 with the same inputs.
 */
public final class FollowRecordCell implements Function2 {
    public final int kind;
    public final CellInfoModel info;
    public final String title;
    public final FollowRecordUiState details;
    public final Function1 onTextChange;
    public final Function1 onPrimaryClick;
    public final Function1 onSecondaryClick;
    public final String quickValue;
    public final Function0 onDismiss;

    public FollowRecordCell(CellInfoModel info, String title, FollowRecordUiState details, Function1 onTextChange, Function1 onPrimaryClick, Function1 onSecondaryClick, String quickValue, Function0 onDismiss, int kind) {
        this.kind = kind;
        this.info = info;
        this.title = title;
        this.details = details;
        this.onTextChange = onTextChange;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.quickValue = quickValue;
        this.onDismiss = onDismiss;
    }

    @Override // vg.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        CellInfoModel cellInfoModel = this.info;
        switch (this.kind) {
            case 0:
                // Low bit of the changed flags forces a run; when bits 0-1 equal 2 (no input
                // changed) the composer may skip, and V() then keeps the previous output.
                if (composer.S(((Integer) changedArg).intValue() & 1, (((Integer) changedArg).intValue() & 3) != 2)) {
                    // The inner lambda is a new instance with kind 1 and all the same fields, so
                    // only the outer pass adds the text style and the inner pass never wraps
                    // itself again.
                    ComposerKt.a(InfoText.a.a(((ThemeValues) composer.j(ThemeValuesKey.a)).l), ComposableLambda.c(-1695441543, new FollowRecordCell(cellInfoModel, this.title, this.details, this.onTextChange, this.onPrimaryClick, this.onSecondaryClick, this.quickValue, this.onDismiss, 1), composer), composer, 56);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            default:
                if (composer.S(((Integer) changedArg).intValue() & 1, (((Integer) changedArg).intValue() & 3) != 2)) {
                    // Fills the width, caps it at 560 and scrolls vertically, so a long form stays
                    // reachable on short screens.
                    Modifier2 scrollModifier = ScrollKt.t(PaddingKt.h(PaddingKt.d(FillModifier.a, 1.0f), 0.0f, 560, 1), ScrollKt.s(composer), true);
                    ColumnMeasurePolicy columnPolicy = ColumnLayoutKt.a(Arrangements.g(10), Alignment.m, composer, 6);
                    // The key hash, locals and modifier are read before the node starts, because
                    // the setters below attach them to that node.
                    int columnKeyHash = Long.hashCode(composer.T);
                    CompositionContext columnLocals = composer.l();
                    Modifier2 columnModifier = ModifierKt.c(composer, scrollModifier);
                    ComposeNodeRegistry.N.getClass();
                    NodeFactory nodeFactory = ComposeNodeSetters.b;
                    composer.e0();
                    // S is true while inserting: a new layout node is made only then, otherwise
                    // the existing node is reused.
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.o0();
                    }
                    ComposeSetter composeNodeRegistry = ComposeNodeSetters.f;
                    ComposerKt.H(composer, columnPolicy, composeNodeRegistry);
                    ComposeSetter composeNodeRegistry2 = ComposeNodeSetters.e;
                    ComposerKt.H(composer, columnLocals, composeNodeRegistry2);
                    ComposeSetter composeNodeRegistry3 = ComposeNodeSetters.g;
                    ComposerKt.y(composer, columnKeyHash, composeNodeRegistry3);
                    ComposeSetterInt composeNodeRegistry4 = ComposeNodeSetters.h;
                    ComposerKt.D(composer, composeNodeRegistry4);
                    ComposeSetter composeNodeRegistry5 = ComposeNodeSetters.d;
                    ComposerKt.H(composer, columnModifier, composeNodeRegistry5);
                    // Each radio field is shown as "label: value"; the value is passed as read
                    // from the model, with no placeholder for missing data.
                    InfoText.d(HashCombiner.l(StringResources.K(R.string.follow_record_cell_type, composer), ": ", cellInfoModel.cellType), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    InfoText.d(HashCombiner.l(StringResources.K(R.string.follow_record_tac, composer), ": ", cellInfoModel.tac), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    InfoText.d(HashCombiner.l(StringResources.K(R.string.follow_record_pci, composer), ": ", cellInfoModel.pci), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    // Here the label comes from the title field, not from a string resource.
                    InfoText.d(HashCombiner.l(this.title, ": ", cellInfoModel.labeledValue), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    InfoText.d(HashCombiner.l(StringResources.K(R.string.follow_record_arfcn, composer), ": ", cellInfoModel.arfcn), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    FollowRecordUiState followRecordUiState = this.details;
                    // Both branches open a group with a different key, so switching between
                    // loading and loaded swaps the content instead of reusing slots from the other
                    // state.
                    if (followRecordUiState.isLoadingLocation) {
                        composer.b0(-2020455234);
                        RowMeasurePolicy loadingRowPolicy = RowLayoutKt.a(Arrangements.g(8), Alignment.j, composer, 6);
                        int loadingKeyHash = Long.hashCode(composer.T);
                        CompositionContext loadingLocals = composer.l();
                        Modifier2 loadingModifier = ModifierKt.c(composer, FillModifier.a);
                        composer.e0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.o0();
                        }
                        ComposerKt.H(composer, loadingRowPolicy, composeNodeRegistry);
                        ComposerKt.H(composer, loadingLocals, composeNodeRegistry2);
                        HashCombiner.q(loadingKeyHash, composer, composeNodeRegistry3, composer, composeNodeRegistry4);
                        ComposerKt.H(composer, loadingModifier, composeNodeRegistry5);
                        ProgressIndicatorKt.a(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63);
                        InfoText.d(StringResources.K(R.string.follow_record_loading_location, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        // Closes the row node and then the replace group opened above; the loaded
                        // branch opens no node and so closes only its group.
                        composer.p(true);
                        composer.p(false);
                    } else {
                        composer.b0(-2020167337);
                        String longitudeLabel = StringResources.K(R.string.follow_record_wgs_longitude, composer);
                        Object longitude = followRecordUiState.longitude;
                        // A null coordinate shows as "-"; a non-null value is printed through its
                        // toString.
                        if (longitude == null) {
                            longitude = "-";
                        }
                        InfoText.d(longitudeLabel + ": " + longitude, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        String latitudeLabel = StringResources.K(R.string.follow_record_wgs_latitude, composer);
                        Object latitude = followRecordUiState.latitude;
                        if (latitude == null) {
                            latitude = "-";
                        }
                        InfoText.d(latitudeLabel + ": " + latitude, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        String poiLabel = StringResources.K(R.string.follow_record_poi_name, composer);
                        String poiName = followRecordUiState.poiName;
                        // Null or blank names and addresses both fall back to "-", unlike the
                        // coordinates, which only check for null.
                        if (poiName == null || StringUtils.q0(poiName)) {
                            poiName = "-";
                        }
                        InfoText.d(HashCombiner.l(poiLabel, ": ", poiName), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        String addressLabel = StringResources.K(R.string.follow_record_address, composer);
                        String address = followRecordUiState.address;
                        if (address == null || StringUtils.q0(address)) {
                            address = "-";
                        }
                        InfoText.d(HashCombiner.l(addressLabel, ": ", address), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        composer.p(false);
                    }
                    // The cell name field shows state from details, and each edit goes to
                    // onTextChange; this code does not write the state back itself.
                    TextFieldKt.a(followRecordUiState.cellName, this.onTextChange, PaddingKt.d(FillModifier.a, 1.0f), false, false, null, CellInfoUiKt.cellUiLambda18, null, null, null, false, null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                    InfoText.d(StringResources.K(R.string.follow_record_vendor, composer), null, 0L, 0L, null, ColorValues.e, null, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer.j(ThemeValuesKey.a)).m, composer, 1572864, 0, 131006);
                    // Two chip rows share one content class; the last argument (0 or 1) picks
                    // which set is drawn, and each row reports taps to its own callback.
                    SpacingKt.c(null, Arrangements.g(8), Arrangements.g(8), null, 0, 0, ComposableLambda.c(128731924, new ModeChipsRowContent(followRecordUiState, this.onPrimaryClick, 0), composer), composer, 1573296, 57);
                    InfoText.d(StringResources.K(R.string.follow_record_site_type, composer), null, 0L, 0L, null, ColorValues.e, null, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer.j(ThemeValuesKey.a)).m, composer, 1572864, 0, 131006);
                    SpacingKt.c(null, Arrangements.g(8), Arrangements.g(8), null, 0, 0, ComposableLambda.c(-1563612469, new ModeChipsRowContent(followRecordUiState, this.onSecondaryClick, 1), composer), composer, 1573296, 57);
                    Modifier2 actionRowBase = PaddingKt.d(FillModifier.a, 1.0f);
                    // This row holds the quick value and the dismiss action; its node is closed by
                    // p(true) once the action is placed.
                    RowMeasurePolicy actionRowPolicy = RowLayoutKt.a(Arrangements.g, Alignment.j, composer, 6);
                    int actionRowKeyHash = Long.hashCode(composer.T);
                    CompositionContext actionRowLocals = composer.l();
                    Modifier2 actionRowModifier = ModifierKt.c(composer, actionRowBase);
                    composer.e0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.o0();
                    }
                    ComposerKt.H(composer, actionRowPolicy, composeNodeRegistry);
                    ComposerKt.H(composer, actionRowLocals, composeNodeRegistry2);
                    HashCombiner.q(actionRowKeyHash, composer, composeNodeRegistry3, composer, composeNodeRegistry4);
                    ComposerKt.H(composer, actionRowModifier, composeNodeRegistry5);
                    String quickLabel = StringResources.K(R.string.follow_record_quick_suffix, composer);
                    String quick = this.quickValue;
                    if (quick == null) {
                        quick = "-";
                    }
                    InfoText.d(HashCombiner.l(quickLabel, ": ", quick), null, ((SizeValues) composer.j(TextSizeLocal.a)).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer.j(ThemeValuesKey.a)).k, composer, 0, 0, 131066);
                    // The action is disabled while a submit is running, so a second submit cannot
                    // start before the first ends.
                    CellSheetKt.s(this.onDismiss, null, !followRecordUiState.isSubmitting, null, null, null, CellInfoUiKt.cellUiLambda19, composer, 805306368, 506);
                    composer.p(true);
                    String errorMessage = followRecordUiState.errorMessage;
                    // Blank messages are treated as absent, so an empty error leaves no gap line.
                    if (errorMessage == null || StringUtils.q0(errorMessage)) {
                        errorMessage = null;
                    }
                    // Paired group keys differ by one, so showing or hiding the message swaps the
                    // group, and each path still closes it with p(false).
                    if (errorMessage == null) {
                        composer.b0(-2016285580);
                    } else {
                        composer.b0(-2016285579);
                        InfoText.d(errorMessage, null, ((SizeValues) composer.j(TextSizeLocal.a)).w, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                        Unit unit = Unit.INSTANCE;
                    }
                    composer.p(false);
                    String submitMessage = followRecordUiState.submitMessage;
                    if (submitMessage == null || StringUtils.q0(submitMessage)) {
                        submitMessage = null;
                    }
                    if (submitMessage == null) {
                        composer.b0(-2016024622);
                    } else {
                        composer.b0(-2016024621);
                        InfoText.d(submitMessage, null, ((SizeValues) composer.j(TextSizeLocal.a)).a, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                        Unit unit2 = Unit.INSTANCE;
                    }
                    composer.p(false);
                    // Closes the outer scrolling column opened at the top.
                    composer.p(true);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
        }
    }
}
