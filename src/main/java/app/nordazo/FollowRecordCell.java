/*
 * Renders a scrollable follow-record form for one cell, with two bodies chosen by kind. Kind 0
 * sets the local text style to the theme's bodySmall and renders a kind-1 copy of this object
 * inside it. Kind 1 builds one column of identity lines, location lines or a loading row, a
 * cell-name field, two chip rows, an action row and optional error and submit messages. The
 * column's node factory and setters are read once and reused for every nested row.
 * FollowRecordUiState supplies all the changing values, and the callbacks pass user actions back
 * to the caller.
 */
package app.nordazo;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import app.cell.K1_2Kt;
import app.cell.ic_2;
import app.cell.ob;
import app.cell.q6_2;

import app.quarilor.FollowRecordUiState;

import com.welrelor.networkhelper.R;

import d0.y1_2;

import g1.s_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import radio.nrca.CellInfoModel;

import t2.g_2;

import xg.a_2;

/**
 * The fields are copied unchanged into the kind-1 copy, so the wrapper and the content always see
 * the same state and callbacks.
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

    /**
     * Kind 0 selects the text-style wrapper, and every other value selects the form body. Null
     * handling for quickValue and the state's strings happens during drawing.
     */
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
                // The body runs unless the low two bits of the changed value equal 2 and the
                // composer can skip. In that case skipToGroupEnd keeps what was emitted before.
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Supplying bodySmall through CompositionLocalProvider makes it the default
                    // style for every text in the form that does not pass its own style.
                    CompositionLocalKt.CompositionLocalProvider(TextKt.getLocalTextStyle().provides(((Typography) composer.consume(ic_2.a)).getBodySmall()), (Function2) o1.k.c(-1695441543, new FollowRecordCell(cellInfoModel, this.title, this.details, this.onTextChange, this.onPrimaryClick, this.onSecondaryClick, this.quickValue, this.onDismiss, 1), composer), composer, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The column is limited by heightIn, with 560 as the upper bound, and made
                    // scrollable with a remembered scroll state that starts at 0, so longer
                    // content scrolls inside that height.
                    Modifier scrollModifier = x.m_2.t(FoundationLayout.heightIn(y1_2.d(Modifier.Companion, 1.0f), 0.0f, 560, 1), ScrollKt.rememberScrollState(0, composer, 0, 1), true);
                    MeasurePolicy columnPolicy = d0.v_2.a(d0.i_2.g(10), Alignment.Companion.getStart(), composer, 6);
                    int columnKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnModifier = u1.a_2.c(composer, scrollModifier);
                    ComposeUiNode.Companion.getClass();
                    Function0 nodeFactory = g_2.b;
                    // Node setup follows one fixed order. A node is created only while inserting
                    // and reused otherwise, then the measure policy, composition locals, key hash
                    // and modifier are applied before any children. The matching endNode is the
                    // last call of this body.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 composeNodeRegistry = g_2.f;
                    s_2.H(composer, columnPolicy, composeNodeRegistry);
                    Function2 composeNodeRegistry2 = g_2.e;
                    s_2.H(composer, columnLocals, composeNodeRegistry2);
                    Function2 composeNodeRegistry3 = g_2.g;
                    s_2.y(composer, columnKeyHash, composeNodeRegistry3);
                    Function1 composeNodeRegistry4 = g_2.h;
                    s_2.D(composer, composeNodeRegistry4);
                    Function2 composeNodeRegistry5 = g_2.d;
                    s_2.H(composer, columnModifier, composeNodeRegistry5);
                    // Each identity line is a resource label, a colon and the model value. The NCI
                    // line is the exception: it uses the caller's title as its label instead of a
                    // resource.
                    ob.d(a_2.K(R.string.follow_record_cell_type, composer) + ": " + cellInfoModel.getRat(), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ob.d(a_2.K(R.string.follow_record_tac, composer) + ": " + cellInfoModel.getTac(), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ob.d(a_2.K(R.string.follow_record_pci, composer) + ": " + cellInfoModel.getPci(), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ob.d(this.title + ": " + cellInfoModel.getNci(), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    // The ARFCN label is paired with getEarfcn, so whatever that getter returns is
                    // shown under this label.
                    ob.d(a_2.K(R.string.follow_record_arfcn, composer) + ": " + cellInfoModel.getEarfcn(), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    FollowRecordUiState followRecordUiState = this.details;
                    // While a location is loading, a row with a spinner and a loading text
                    // replaces all four location lines. The two branches use different
                    // replace-group keys so their content does not mix.
                    if (followRecordUiState.isLoadingLocation()) {
                        composer.startReplaceGroup(-2020455234);
                        // This row reuses the node factory and setters read for the outer column.
                        // Only the measure policy, which centers children vertically, differs.
                        MeasurePolicy loadingRowPolicy = d0.t1_2.a(d0.i_2.g(8), Alignment.Companion.getCenterVertically(), composer, 6);
                        int loadingKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap loadingLocals = composer.getCurrentCompositionLocalMap();
                        Modifier loadingModifier = u1.a_2.c(composer, Modifier.Companion);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        s_2.H(composer, loadingRowPolicy, composeNodeRegistry);
                        s_2.H(composer, loadingLocals, composeNodeRegistry2);
                        s_2.y(composer, loadingKeyHash, composeNodeRegistry3); s_2.D(composer, composeNodeRegistry4);
                        s_2.H(composer, loadingModifier, composeNodeRegistry5);
                        Material3.CircularProgressIndicator(composer);
                        ob.d(a_2.K(R.string.follow_record_loading_location, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        // endNode closes the loading row and endReplaceGroup closes its group, in
                        // that order, because the row was opened inside the group.
                        composer.endNode();
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-2020167337);
                        String longitudeLabel = a_2.K(R.string.follow_record_wgs_longitude, composer);
                        // Longitude and latitude become "-" only when null. POI and address below
                        // also fall back to "-" when blank, for example "  " is shown as "-".
                        Object longitude = followRecordUiState.getLongitude();
                        if (longitude == null) {
                            longitude = "-";
                        }
                        ob.d(longitudeLabel + ": " + longitude, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        String latitudeLabel = a_2.K(R.string.follow_record_wgs_latitude, composer);
                        Object latitude = followRecordUiState.getLatitude();
                        if (latitude == null) {
                            latitude = "-";
                        }
                        ob.d(latitudeLabel + ": " + latitude, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        String poiLabel = a_2.K(R.string.follow_record_poi_name, composer);
                        String poiName = followRecordUiState.getPoiName();
                        if (poiName == null || StringsKt.isBlank(poiName)) {
                            poiName = "-";
                        }
                        ob.d(poiLabel + ": " + poiName, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        String addressLabel = a_2.K(R.string.follow_record_address, composer);
                        String address = followRecordUiState.getAddress();
                        if (address == null || StringsKt.isBlank(address)) {
                            address = "-";
                        }
                        ob.d(addressLabel + ": " + address, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        // One endReplaceGroup closes the location group. After it, both branches
                        // leave the composer at the same depth.
                        composer.endReplaceGroup();
                    }
                    // The field's value comes from the state's cell name and its edits are handed
                    // to onTextChange. Nothing here writes to the state, so the displayed text
                    // changes only when the caller supplies new state.
                    q6_2.a(followRecordUiState.getCellName(), this.onTextChange, y1_2.d(Modifier.Companion, 1.0f), false, false, null, CellInfoUiKt.cellUiLambda18, null, null, null, false, null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                    ob.d(a_2.K(R.string.follow_record_vendor, composer), null, 0L, 0L, null, i3.l_2.e, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(ic_2.a)).getLabelLarge(), composer, 1572864, 0, 131006);
                    // Both chip rows are built with ModeChipsRowContent. The vendor row uses kind
                    // 0 with onPrimaryClick, and the site-type row below uses kind 1 with
                    // onSecondaryClick, so each row reports to its own callback.
                    FoundationLayout.FlowRow(null, d0.i_2.g(8), d0.i_2.g(8), null, 0, 0, o1.k.c(128731924, new ModeChipsRowContent(followRecordUiState, this.onPrimaryClick, 0), composer), composer, 1573296, 57);
                    ob.d(a_2.K(R.string.follow_record_site_type, composer), null, 0L, 0L, null, i3.l_2.e, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(ic_2.a)).getLabelLarge(), composer, 1572864, 0, 131006);
                    FoundationLayout.FlowRow(null, d0.i_2.g(8), d0.i_2.g(8), null, 0, 0, o1.k.c(-1563612469, new ModeChipsRowContent(followRecordUiState, this.onSecondaryClick, 1), composer), composer, 1573296, 57);
                    Modifier actionRowBase = y1_2.d(Modifier.Companion, 1.0f);
                    // SpaceBetween pushes the quick-value text to the start and the dismiss button
                    // to the end of a full-width row.
                    MeasurePolicy actionRowPolicy = d0.t1_2.a(Arrangement.INSTANCE.getSpaceBetween(), Alignment.Companion.getCenterVertically(), composer, 6);
                    int actionRowKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap actionRowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier actionRowModifier = u1.a_2.c(composer, actionRowBase);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    s_2.H(composer, actionRowPolicy, composeNodeRegistry);
                    s_2.H(composer, actionRowLocals, composeNodeRegistry2);
                    s_2.y(composer, actionRowKeyHash, composeNodeRegistry3); s_2.D(composer, composeNodeRegistry4);
                    s_2.H(composer, actionRowModifier, composeNodeRegistry5);
                    String quickLabel = a_2.K(R.string.follow_record_quick_suffix, composer);
                    // A null quick value is shown as "-". Unlike the state's text fields, an empty
                    // string is displayed as it is.
                    String quick = this.quickValue;
                    if (quick == null) {
                        quick = "-";
                    }
                    ob.d(quickLabel + ": " + quick, null, K1_2Kt.getS((ColorScheme) composer.consume(c1.l1_2.a)), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(ic_2.a)).getBodyMedium(), composer, 0, 0, 131066);
                    // The dismiss button is disabled while isSubmitting is true, so onDismiss
                    // cannot fire during a submit.
                    Material3.TextButton(this.onDismiss, null, !followRecordUiState.isSubmitting(), null, null, null, CellInfoUiKt.cellUiLambda19, composer, 805306368, 506);
                    // This endNode closes only the action row. The outer column stays open for the
                    // messages below.
                    composer.endNode();
                    String errorMessage = followRecordUiState.getErrorMessage();
                    // Blank error text is treated like no error, so a message of only spaces
                    // produces no line at all.
                    if (errorMessage == null || StringsKt.isBlank(errorMessage)) {
                        errorMessage = null;
                    }
                    // The keys -2016285580 and -2016285579 differ, so the group with the error
                    // text and the empty group are never confused when the message comes or goes.
                    // A single endReplaceGroup follows either branch.
                    if (errorMessage == null) {
                        composer.startReplaceGroup(-2016285580);
                    } else {
                        composer.startReplaceGroup(-2016285579);
                        ob.d(errorMessage, null, Material3.getError((ColorScheme) composer.consume(c1.l1_2.a)), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                        Unit unit = Unit.INSTANCE;
                    }
                    composer.endReplaceGroup();
                    // Submit feedback follows the same blank-to-null and keyed-group pattern as
                    // the error, but uses a different color from the scheme.
                    String submitMessage = followRecordUiState.getSubmitMessage();
                    if (submitMessage == null || StringsKt.isBlank(submitMessage)) {
                        submitMessage = null;
                    }
                    if (submitMessage == null) {
                        composer.startReplaceGroup(-2016024622);
                    } else {
                        composer.startReplaceGroup(-2016024621);
                        ob.d(submitMessage, null, K1_2Kt.getA((ColorScheme) composer.consume(c1.l1_2.a)), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                        Unit unit2 = Unit.INSTANCE;
                    }
                    composer.endReplaceGroup();
                    // This final endNode closes the scrollable column opened at the start of this
                    // body.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
