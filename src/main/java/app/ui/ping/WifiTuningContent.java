/*
 * Composes the Wi-Fi turbo card as a column holding several parts. The first is a title row with a
 * remembered HotspotToggleAction bound to the wifiTurboEnabled delegate. Below it come a
 * description, a row of two equally weighted buttons for turbo and hotspot-only mode, and an
 * optional message. Button state and the message are read from the wifiTurbo state on each
 * recomposition, and the click handlers call the view model through WifiTuningToggleAction. Nodes
 * are opened and closed in strict nesting, so reordering any start or end call breaks the
 * composition.
 */
package app.ui.ping;

import app.zaltanex.ScanButtonContent;
import app.hotspot3.HotspotToggleAction;
import app.network.diag.WifiTuningState;
import app.network.diag.WifiTurboUiState;

import app.cell.K1_2Kt;
import app.cell.a0_2;
import app.cell.ob;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;

import com.welrelor.networkhelper.viewmodel.wifi.WifiTuningViewModel;

import d0.y1_2;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WifiTuningContent implements Function2 {
    /**
     * MutableState handed to the title-row toggle action.
     */
    public final MutableState $wifiTurboEnabled$delegate;
    /**
     * Tint used for whichever button is not selected.
     */
    public final long $warningTint;
    /**
     * State holding a WifiTuningState; every button flag and the message are read from it.
     */
    public final State $wifiTurbo;
    public final WifiTuningViewModel $viewModel;

    public WifiTuningContent(MutableState mutableState,
            long warningTint,
            State state,
            WifiTuningViewModel wifiTuningViewModel) {
        this.$wifiTurboEnabled$delegate = mutableState;
        this.$warningTint = warningTint;
        this.$wifiTurbo = state;
        this.$viewModel = wifiTuningViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // Runs the body unless the low two bits of changed equal 2 and the composer allows
        // skipping; in that case skipToGroupEnd keeps the previous output.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            Modifier modifier = u1.o_2.a;
            Modifier columnModifier = d0.c_2.y(modifier, 12);
            float spacing = 8;
            MeasurePolicy columnPolicy = d0.v_2.a(d0.i_2.g(spacing), u1.c_2.m, composer, 6);
            int columnKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnNodeModifier = u1.a_2.c(composer, columnModifier);
            Function0 nodeFactory = t2.g_2.b;
            // Each node follows the same order: startReusableNode, then createNode when inserting
            // or useNode when reusing, then the measure policy, composition locals, key hash and
            // modifier are passed to their setters.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = t2.g_2.f;
            g1.s_2.H(composer, columnPolicy, setMeasurePolicy);
            Function2 setLocalMap = t2.g_2.e;
            g1.s_2.H(composer, columnLocals, setLocalMap);

            Integer keyHashValue = columnKeyHash;
            Function2 setKeyHash = t2.g_2.g;
            g1.s_2.y(composer, keyHashValue, setKeyHash);

            Function1 applyKeyHash = t2.g_2.h;
            g1.s_2.D(composer, applyKeyHash);
            Function2 setModifier = t2.g_2.d;
            g1.s_2.H(composer, columnNodeModifier, setModifier);

            // The title row is the column's first child and is closed by the first endNode.
            Modifier titleRowModifier = y1_2.d(modifier, 1.0F);
            MeasurePolicy titleRowPolicy = RowKt.rowMeasurePolicy(d0.i_2.g, u1.c_2.k, composer, 54);
            int titleRowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap titleRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier titleRowNodeModifier = u1.a_2.c(composer, titleRowModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            g1.s_2.H(composer, titleRowPolicy, setMeasurePolicy);
            g1.s_2.H(composer, titleRowLocals, setLocalMap);
            s1.t_2.q(titleRowKeyHash, composer, setKeyHash, composer, applyKeyHash);
            g1.s_2.H(composer, titleRowNodeModifier, setModifier);

            String text = xg.a_2.K(
                    com.welrelor.networkhelper.R.string.wifi_turbo_title, composer);
            TextStyle textStyle = MaterialTheme.INSTANCE.getTypography(composer, 0).getTitleSmall();

            ob.d(text, null, 0L, 0L, null, i3.l_2.e, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 1572864, 0, 131006);

            // The title toggle is stored only when the slot matches g1.m_2.a, so it is built on
            // first composition and not rebuilt later; it keeps the delegate captured then.
            Object toggleAction = composer.rememberedValue();
            Object empty = g1.m_2.a;
            if (toggleAction == empty) {
                toggleAction = new HotspotToggleAction(this.$wifiTurboEnabled$delegate, 22);
                composer.updateRememberedValue(toggleAction);
            }

            c1.t_2.h((Function0) toggleAction, y1_2.l(modifier, 26), false, null, null, ChartUtils.toggleIcon, composer, 1572918, 60);
            composer.endNode();

            // The description sits in the column between the title row and the button row.
            ob.d(xg.a_2.K(com.welrelor.networkhelper.R.string.wifi_turbo_desc, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);

            Modifier buttonRowModifier = y1_2.d(modifier, 1.0F);
            MeasurePolicy buttonRowPolicy = RowKt.rowMeasurePolicy(d0.i_2.g(spacing), u1.c_2.j, composer, 6);
            int buttonRowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap buttonRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier buttonRowNodeModifier = u1.a_2.c(composer, buttonRowModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            g1.s_2.H(composer, buttonRowPolicy, setMeasurePolicy);
            g1.s_2.H(composer, buttonRowLocals, setLocalMap);
            s1.t_2.q(buttonRowKeyHash, composer, setKeyHash, composer, applyKeyHash);
            g1.s_2.H(composer, buttonRowNodeModifier, setModifier);

            State wifiTurbo = this.$wifiTurbo;
            // Both buttons are enabled only while supported is true and busy is false.
            boolean turboSelected = ((WifiTuningState) wifiTurbo.getValue()).turboEnabled;
            boolean turboButtonEnabled = ((WifiTuningState) wifiTurbo.getValue()).supported && !((WifiTuningState) wifiTurbo.getValue()).busy;
            if (!(1.0F > 0.0)) {
                e0.a_2.a("invalid weight; must be greater than zero");
            }
            // A weight of 1 on each button makes the two share the row width equally.
            LayoutWeightElement turboWeight = new LayoutWeightElement(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
            float horizontalPadding = 10;
            float verticalPadding = 6;
            // Both buttons use 10 horizontal and 6 vertical padding.
            PaddingValues turboPadding = d0.c_2.PaddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            PaddingValues defaultPadding = a0_2.a;
            // hotspotOnlyTint starts as warningTint and serves as the unselected turbo tint before
            // the hotspot-only branch may replace it.
            long hotspotOnlyTint = this.$warningTint;
            long turboTint;
            // The two branches open replace groups with different keys so the composer keeps
            // selected and unselected content apart; the unselected branch leaves its group empty.
            if (turboSelected) {
                composer.startReplaceGroup(-1978585465);
                turboTint = K1_2Kt.getW(MaterialTheme.INSTANCE.getColorScheme(composer, 0));
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1978585111);
                composer.endReplaceGroup();
                turboTint = hotspotOnlyTint;
            }

            long transparent = b2.r_2.d;
            // Only the first colour depends on selection; the others are b2.r_2.d and the scheme's
            // Q colour with factors 0.12 and 0.38.
            ButtonColors turboColors = a0_2.b(turboTint, transparent, b2.r_2.b(K1_2Kt.getQ(MaterialTheme.INSTANCE.getColorScheme(composer, 0)), 0.12F), b2.r_2.b(K1_2Kt.getQ(MaterialTheme.INSTANCE.getColorScheme(composer, 0)), 0.38F), composer);

            WifiTuningViewModel viewModel = this.$viewModel;
            // Using | rather than || makes every changed call run each time, so all three inputs
            // are recorded in the same slot order on every pass; a new handler is built when any
            // of them changes.
            boolean turboInputsChanged = composer.changed(turboSelected) | composer.changed(wifiTurbo) | composer.changedInstance(viewModel);
            Object turboClick = composer.rememberedValue();
            if (turboInputsChanged || turboClick == empty) {
                // Action 0 toggles turbo, and the handler captures turboSelected from this
                // composition.
                turboClick = new WifiTuningToggleAction(turboSelected, viewModel, wifiTurbo, 0);
                composer.updateRememberedValue(turboClick);
            }

            c1.t_2.f((Function0) turboClick, turboWeight, turboButtonEnabled, null, turboColors, null, turboPadding, o1.k.c(-1036665072, new ScanButtonContent(turboSelected, 7), composer), composer, 817889280, 360);

            // The hotspot-only button repeats the turbo button's steps with its own selection flag
            // and action 1.
            boolean hotspotOnlySelected = ((WifiTuningState) wifiTurbo.getValue()).hotspotOnly;
            boolean hotspotOnlyButtonEnabled = ((WifiTuningState) wifiTurbo.getValue()).supported && !((WifiTuningState) wifiTurbo.getValue()).busy;
            if (!(1.0F > 0.0)) {
                e0.a_2.a("invalid weight; must be greater than zero");
            }
            LayoutWeightElement hotspotOnlyWeight = new LayoutWeightElement(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
            PaddingValues hotspotOnlyPadding = d0.c_2.PaddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            // When hotspot-only is not selected, hotspotOnlyTint keeps warningTint.
            if (hotspotOnlySelected) {
                composer.startReplaceGroup(-1978545017);
                hotspotOnlyTint = K1_2Kt.getW(MaterialTheme.INSTANCE.getColorScheme(composer, 0));
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1978544663);
                composer.endReplaceGroup();
            }

            ButtonColors hotspotOnlyColors = a0_2.b(hotspotOnlyTint, transparent, b2.r_2.b(K1_2Kt.getQ(MaterialTheme.INSTANCE.getColorScheme(composer, 0)), 0.12F), b2.r_2.b(K1_2Kt.getQ(MaterialTheme.INSTANCE.getColorScheme(composer, 0)), 0.38F), composer);

            boolean hotspotOnlyInputsChanged = composer.changed(hotspotOnlySelected) | composer.changed(wifiTurbo) | composer.changedInstance(viewModel);

            Object hotspotOnlyClick = composer.rememberedValue();
            if (hotspotOnlyInputsChanged || hotspotOnlyClick == empty) {
                hotspotOnlyClick = new WifiTuningToggleAction(hotspotOnlySelected, viewModel, wifiTurbo, 1);
                composer.updateRememberedValue(hotspotOnlyClick);
            }

            c1.t_2.f((Function0) hotspotOnlyClick, hotspotOnlyWeight, hotspotOnlyButtonEnabled, null, hotspotOnlyColors, null, hotspotOnlyPadding, o1.k.c(-911010887, new ScanButtonContent(hotspotOnlySelected, 6), composer), composer, 817889280, 360);

            // Closes the button row.
            composer.endNode();

            WifiTurboUiState message = ((WifiTuningState) wifiTurbo.getValue())
                    .message;
            // A null message still opens and closes an empty group, keeping the group structure
            // alike in both cases.
            if (message == null) {
                composer.startReplaceGroup(1614234303);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1614234304);
                int messageRes = message.messageRes;
                // formatArgs is turned into a String array and passed, copied, as the format
                // arguments for messageRes, using the scheme's S colour.
                String[] array = (String[]) message.formatArgs.toArray(new String[0]);

                ob.d(xg.a_2.L(messageRes, Arrays.copyOf(array, array.length), composer), null, app.cell.K1_2Kt.getS(MaterialTheme.INSTANCE.getColorScheme(composer, 0)), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                Unit unit = Unit.INSTANCE;
                composer.endReplaceGroup();
            }
            // Closes the column, so the message is its last child.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
