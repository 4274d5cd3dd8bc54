package app.ui.ping;

import app.zaltanex.ScanButtonContent;
import app.hotspot3.HotspotToggleAction;
import app.network.diag.WifiTuningState;
import app.network.diag.WifiTurboUiState;

import app.cell.a0_2;
import app.cell.ob;
import app.cell.z_2;

import com.welrelor.networkhelper.viewmodel.wifi.WifiTuningViewModel;

import d0.g1_2;
import d0.p1_2;
import d0.t1_2;
import d0.u1_2;
import d0.w_2;
import d0.y1_2;

import e3.t0_2;

import g1.l1_2;
import g1.v2;
import g1.x0_2;

import java.util.Arrays;

import kotlin.Unit;

/**
 * Body of the Wi-Fi tuning card: a padded column with a title row and toggle, a description, two
 * weighted mode buttons and an optional status message.
 */
public final class WifiTuningContent implements vg.f_2 {
    public final x0_2 $wifiTurboEnabled$delegate;
    public final long $warningTint;
    public final v2 $wifiTurbo;
    public final WifiTuningViewModel $viewModel;

    public WifiTuningContent(x0_2 mutableState,
            long warningTint,
            v2 state,
            WifiTuningViewModel wifiTuningViewModel) {
        this.$wifiTurboEnabled$delegate = mutableState;
        this.$warningTint = warningTint;
        this.$wifiTurbo = state;
        this.$viewModel = wifiTuningViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g1.r_2 composer = (g1.r_2) obj;
        int changed = (Integer) obj2;
        // When this check fails, the else branch calls V() and nothing below is emitted.
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            u1.o_2 modifier = u1.o_2.a;
            // Padding of 12 around the column; children are spaced 8 apart.
            u1.r_2 columnModifier = d0.c_2.y(modifier, 12);
            float spacing = 8;
            w_2 columnPolicy = d0.v_2.a(d0.i_2.g(spacing), u1.c_2.m, composer, 6);
            int columnKeyHash = Long.hashCode(composer.T);
            l1_2 columnLocals = composer.l();
            u1.r_2 columnNodeModifier = u1.a_2.c(composer, columnModifier);
            t2.f_2 nodeFactory = t2.g_2.b;
            // Each e0() here is matched by a later p(true); this column is closed by the final
            // one, so the nesting below must stay balanced.
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            t2.e_2 setMeasurePolicy = t2.g_2.f;
            g1.s_2.H(composer, columnPolicy, setMeasurePolicy);
            t2.e_2 setLocalMap = t2.g_2.e;
            g1.s_2.H(composer, columnLocals, setLocalMap);

            Integer keyHashValue = columnKeyHash;
            t2.e_2 setKeyHash = t2.g_2.g;
            g1.s_2.y(composer, keyHashValue, setKeyHash);

            t2.d_2 applyKeyHash = t2.g_2.h;
            g1.s_2.D(composer, applyKeyHash);
            t2.e_2 setModifier = t2.g_2.d;
            g1.s_2.H(composer, columnNodeModifier, setModifier);

            u1.r_2 titleRowModifier = y1_2.d(modifier, 1.0F);
            u1_2 titleRowPolicy = t1_2.a(d0.i_2.g, u1.c_2.k, composer, 54);
            int titleRowKeyHash = Long.hashCode(composer.T);
            l1_2 titleRowLocals = composer.l();
            u1.r_2 titleRowNodeModifier = u1.a_2.c(composer, titleRowModifier);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            g1.s_2.H(composer, titleRowPolicy, setMeasurePolicy);
            g1.s_2.H(composer, titleRowLocals, setLocalMap);
            // Passes the same key-hash setters that the column applied step by step above.
            s1.t_2.q(titleRowKeyHash, composer, setKeyHash, composer, applyKeyHash);
            g1.s_2.H(composer, titleRowNodeModifier, setModifier);

            String text = xg.a_2.K(
                    com.welrelor.networkhelper.R.string.wifi_turbo_title, composer);
            t0_2 textStyle = c1.t_2.A(composer).i;

            ob.d(text, null, 0L, 0L, null, i3.l_2.e, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 1572864, 0, 131006);

            // Stored once in the slot table and reused: the action is given the mutable state
            // itself, not its value, so it is not rebuilt when that value changes.
            Object toggleAction = composer.P();
            g1.f_2 empty = g1.m_2.a;
            if (toggleAction == empty) {
                toggleAction = new HotspotToggleAction(this.$wifiTurboEnabled$delegate, 22);
                composer.l0(toggleAction);
            }

            c1.t_2.h((vg.a_2) toggleAction, y1_2.l(modifier, 26), false, null, null, ChartUtils.toggleIcon, composer, 1572918, 60);
            // Closes the title row.
            composer.p(true);

            ob.d(xg.a_2.K(com.welrelor.networkhelper.R.string.wifi_turbo_desc, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);

            u1.r_2 buttonRowModifier = y1_2.d(modifier, 1.0F);
            u1_2 buttonRowPolicy = t1_2.a(d0.i_2.g(spacing), u1.c_2.j, composer, 6);
            int buttonRowKeyHash = Long.hashCode(composer.T);
            l1_2 buttonRowLocals = composer.l();
            u1.r_2 buttonRowNodeModifier = u1.a_2.c(composer, buttonRowModifier);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            g1.s_2.H(composer, buttonRowPolicy, setMeasurePolicy);
            g1.s_2.H(composer, buttonRowLocals, setLocalMap);
            s1.t_2.q(buttonRowKeyHash, composer, setKeyHash, composer, applyKeyHash);
            g1.s_2.H(composer, buttonRowNodeModifier, setModifier);

            v2 wifiTurbo = this.$wifiTurbo;
            boolean turboSelected = ((WifiTuningState) wifiTurbo.getValue()).turboEnabled;
            // Both mode buttons are disabled while tuning is unsupported or an operation is busy.
            boolean turboButtonEnabled = ((WifiTuningState) wifiTurbo.getValue()).supported && !((WifiTuningState) wifiTurbo.getValue()).busy;
            // Weight 1 always passes this check; both buttons get equal weight and share the row
            // evenly.
            if (!(1.0F > 0.0)) {
                e0.a_2.a("invalid weight; must be greater than zero");
            }
            g1_2 turboWeight = new g1_2(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
            float horizontalPadding = 10;
            float verticalPadding = 6;
            p1_2 turboPadding = new p1_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            p1_2 defaultPadding = a0_2.a;
            // Starts as the warning tint and serves as the unselected tint for both buttons; turbo
            // reads it before the hotspot-only branch may overwrite it, so keep this order.
            long hotspotOnlyTint = this.$warningTint;
            long turboTint;
            if (turboSelected) {
                // Both branches open a group under their own key and close it with p(false), so
                // either path leaves the same group nesting.
                composer.b0(-1978585465);
                turboTint = c1.t_2.x(composer).w;
                composer.p(false);
            } else {
                composer.b0(-1978585111);
                composer.p(false);
                turboTint = hotspotOnlyTint;
            }

            long transparent = b2.r_2.d;
            z_2 turboColors = a0_2.b(turboTint, transparent, b2.r_2.b(c1.t_2.x(composer).q, 0.12F), b2.r_2.b(c1.t_2.x(composer).q, 0.38F), composer);

            WifiTuningViewModel viewModel = this.$viewModel;
            // Non-short-circuit | runs all three change checks on every pass, so each one always
            // records its input.
            boolean turboInputsChanged = composer.g(turboSelected) | composer.f(wifiTurbo) | composer.h(viewModel);
            Object turboClick = composer.P();
            // Rebuilt when the selection, the state holder or the view model changes, so a click
            // never acts on a stale selection.
            if (turboInputsChanged || turboClick == empty) {
                // Action 0 drives turbo; the current selection is captured for the exclusivity
                // check.
                turboClick = new WifiTuningToggleAction(turboSelected, viewModel, wifiTurbo, 0);
                composer.l0(turboClick);
            }

            c1.t_2.f((vg.a_2) turboClick, turboWeight, turboButtonEnabled, null, turboColors, null, turboPadding, o1.k.c(-1036665072, new ScanButtonContent(turboSelected, 7), composer), composer, 817889280, 360);

            boolean hotspotOnlySelected = ((WifiTuningState) wifiTurbo.getValue()).hotspotOnly;
            boolean hotspotOnlyButtonEnabled = ((WifiTuningState) wifiTurbo.getValue()).supported && !((WifiTuningState) wifiTurbo.getValue()).busy;
            if (!(1.0F > 0.0)) {
                e0.a_2.a("invalid weight; must be greater than zero");
            }
            g1_2 hotspotOnlyWeight = new g1_2(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
            p1_2 hotspotOnlyPadding = new p1_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            // When not selected, hotspot-only keeps the warning tint assigned above.
            if (hotspotOnlySelected) {
                composer.b0(-1978545017);
                hotspotOnlyTint = c1.t_2.x(composer).w;
                composer.p(false);
            } else {
                composer.b0(-1978544663);
                composer.p(false);
            }

            z_2 hotspotOnlyColors = a0_2.b(hotspotOnlyTint, transparent, b2.r_2.b(c1.t_2.x(composer).q, 0.12F), b2.r_2.b(c1.t_2.x(composer).q, 0.38F), composer);

            boolean hotspotOnlyInputsChanged = composer.g(hotspotOnlySelected) | composer.f(wifiTurbo) | composer.h(viewModel);

            Object hotspotOnlyClick = composer.P();
            if (hotspotOnlyInputsChanged || hotspotOnlyClick == empty) {
                hotspotOnlyClick = new WifiTuningToggleAction(hotspotOnlySelected, viewModel, wifiTurbo, 1);
                composer.l0(hotspotOnlyClick);
            }

            c1.t_2.f((vg.a_2) hotspotOnlyClick, hotspotOnlyWeight, hotspotOnlyButtonEnabled, null, hotspotOnlyColors, null, hotspotOnlyPadding, o1.k.c(-911010887, new ScanButtonContent(hotspotOnlySelected, 6), composer), composer, 817889280, 360);

            // Closes the button row.
            composer.p(true);

            WifiTurboUiState message = ((WifiTuningState) wifiTurbo.getValue())
                    .message;
            // With no message an empty group is still emitted, keeping the group layout the same
            // as when one is shown.
            if (message == null) {
                composer.b0(1614234303);
                composer.p(false);
            } else {
                composer.b0(1614234304);
                int messageRes = message.messageRes;
                // Format arguments become a String array passed as varargs to the resource
                // formatter.
                String[] array = (String[]) message.formatArgs.toArray(new String[0]);

                ob.d(xg.a_2.L(messageRes, Arrays.copyOf(array, array.length), composer), null, c1.t_2.x(composer).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                Unit unit = Unit.INSTANCE;
                composer.p(false);
            }
            // Closes the column opened at the top.
            composer.p(true);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
