/*
 * Emits Compose UI for one BleDeviceInfo as a two-argument composable lambda that takes the
 * Composer and the changed flags. The variant chosen at construction decides what is emitted.
 * Variant 0 emits only the device name, using a string resource when the name is null or blank.
 * Any other value emits a column holding a signal row, a divider and a series of label and value
 * rows built from the address, RSSI, transmit power, connectable flag and service UUIDs. Both
 * paths skip their body when Compose reports no change and skipping is allowed, and layout nodes
 * are opened and closed in nested pairs, so the order of start and end calls is fixed.
 */
package app.zaltanex;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;

import app.cell.ob;

import com.welrelor.networkhelper.R;

import g1.s_2;

import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import t2.g_2;

public final class DeviceDetailsContent implements Function2 {
    /**
     * 0 selects the name-only output, and every other value selects the details column.
     */
    public final int variant;
    public final BleDeviceInfo device;

    public DeviceDetailsContent(BleDeviceInfo device, int variant) {
        this.variant = variant;
        this.device = device;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // The body runs unless the low two bits of changed equal 2 and the composer can
                // skip. In that case skipToGroupEnd keeps what was emitted before.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    String name = this.device.name;
                    // A blank name such as "  " is treated like null, so the fallback resource is
                    // shown instead of empty text.
                    if (name == null || StringsKt.isBlank(name)) {
                        name = null;
                    }
                    if (name == null) {
                        // Each branch opens its own replace group with a distinct key, so a switch
                        // between a present and a missing name keeps the composable string lookup
                        // in a group of its own.
                        composer.startReplaceGroup(1183654080);
                        name = xg.a_2.K(R.string.ble_unknown_device, composer);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1183652189);
                        composer.endReplaceGroup();
                    }
                    ob.d(name, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 2, 0, null, composer, 0, 24960, 241662);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                BleDeviceInfo bleDeviceInfo = this.device;
                // The service UUIDs are read once here and used for the last info row.
                Collection serviceUuids = bleDeviceInfo.serviceUuids;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // outer column
                    MeasurePolicy columnPolicy = d0.v_2.a(d0.i_2.g(10), u1.c_2.m, composer, 6);
                    int columnHash = composer.getCompoundKeyHash();
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier emptyModifier = Modifier.Companion;
                    Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, emptyModifier);
                    Function0 nodeFactory = g_2.b;
                    // Opens the outer column node: while the composer is inserting, a new node is
                    // created, otherwise the existing one is reused. The node stays open until the
                    // final endNode, so the signal row, the divider and every info row are emitted
                    // inside it.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // The Function2 and Function1 values taken here are reused for the two nested
                    // nodes below. Each of those nodes repeats the same update sequence with its
                    // own policy, locals, key hash and modifier.
                    Function2 measurePolicySetter = g_2.f;
                    s_2.H(composer, columnPolicy, measurePolicySetter);
                    Function2 localsSetter = g_2.e;
                    s_2.H(composer, columnLocals, localsSetter);
                    Integer hashValue = columnHash;
                    Function2 keyHashSetter = g_2.g;
                    s_2.y(composer, hashValue, keyHashSetter);
                    Function1 hookSetter = g_2.h;
                    s_2.D(composer, hookSetter);
                    Function2 modifierSetter = g_2.d;
                    s_2.H(composer, columnModifier, modifierSetter);

                    // signal row
                    Modifier fullWidth = d0.y1_2.d(emptyModifier, 1.0f);
                    // The row spreads its children with spaceBetween and centers them vertically,
                    // so the label and the bars-and-value group sit at opposite ends.
                    Arrangement.Horizontal spaceBetween = Arrangement.INSTANCE.getSpaceBetween();
                    Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                    MeasurePolicy rowPolicy = d0.t1_2.a(spaceBetween, centerVertically, composer, 54);
                    int rowHash = composer.getCompoundKeyHash();
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, fullWidth);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    s_2.H(composer, rowPolicy, measurePolicySetter);
                    s_2.H(composer, rowLocals, localsSetter);
                    s_2.y(composer, rowHash, keyHashSetter);
                    s_2.D(composer, hookSetter);
                    s_2.H(composer, rowModifier, modifierSetter);
                    String signalLabel = xg.a_2.K(R.string.ble_signal, composer);
                    // The signal label draws with labelLarge from the current Typography and a
                    // color from the current ColorScheme. The RSSI value reuses themeKey to read
                    // labelLarge again.
                    CompositionLocal themeKey = TypographyKt.getLocalTypography();
                    TextStyle labelStyle = ((Typography) composer.consume(themeKey)).getLabelLarge();
                    ob.d(signalLabel, null, Material3.getOnSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 131066);

                    // signal bars and value
                    MeasurePolicy signalPolicy = d0.t1_2.a(d0.i_2.g(8), centerVertically, composer, 54);
                    int signalHash = composer.getCompoundKeyHash();
                    CompositionLocalMap signalLocals = composer.getCurrentCompositionLocalMap();
                    Modifier signalModifier = ComposedModifierKt.materializeModifier(composer, emptyModifier);
                    // Opens the inner group holding the signal bars and the RSSI text. It is
                    // closed by the first of the two endNode calls below.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    s_2.H(composer, signalPolicy, measurePolicySetter);
                    s_2.H(composer, signalLocals, localsSetter);
                    s_2.y(composer, signalHash, keyHashSetter);
                    s_2.D(composer, hookSetter);
                    s_2.H(composer, signalModifier, modifierSetter);
                    int rssi = bleDeviceInfo.rssi;
                    BluetoothScanKt.signalBars(rssi, FoundationLayout.width(FoundationLayout.height(emptyModifier, 18), 32), composer, 48);
                    // For an rssi of -67 the value reads "-67 dBm", and the same text is repeated
                    // in the RSSI info row below.
                    String rssiText = rssi + " dBm";
                    TextStyle valueStyle = ((Typography) composer.consume(themeKey)).getLabelLarge();
                    ob.d(rssiText, null, 0L, 0L, null, i3.l_2.d, FontFamily.Companion.getMonospace(), 0L, null, 0L, 0, false, 0, 0, valueStyle, composer, 1572864, 0, 130878);
                    // The first endNode closes the bars-and-value group and the second closes the
                    // signal row. The outer column stays open for the divider and the info rows.
                    composer.endNode();
                    composer.endNode();
                    Material3.HorizontalDivider(null, 0.0f, 0L, composer, 0, 7);

                    BluetoothScanKt.infoRow(xg.a_2.K(R.string.ble_mac, composer), bleDeviceInfo.address, composer, 0);
                    BluetoothScanKt.infoRow(xg.a_2.K(R.string.ble_rssi, composer), rssi + " dBm", composer, 0);
                    // The signal level is shown out of 4, so a level of 3 reads "3/4".
                    BluetoothScanKt.infoRow(xg.a_2.K(R.string.ble_signal_level, composer), BluetoothScanKt.signalLevel(rssi) + "/4", composer, 0);
                    String txPowerLabel = xg.a_2.K(R.string.ble_tx_power, composer);
                    Number txPower = bleDeviceInfo.txPower;
                    String dash = "-";
                    String txPowerText;
                    // Only a null txPower produces "-"; a txPower of 4 reads "4 dBm".
                    if (txPower == null || (txPowerText = txPower.intValue() + " dBm") == null) {
                        txPowerText = "-";
                    }
                    BluetoothScanKt.infoRow(txPowerLabel, txPowerText, composer, 0);
                    String connectableLabel = xg.a_2.K(R.string.ble_connectable, composer);
                    Boolean connectable = bleDeviceInfo.connectable;
                    String connectableText;
                    // A null flag shows "-", and true and false map to the yes and no string
                    // resources. The null branch still opens and closes its own replace group, so
                    // keys 7220270 and 7220271 keep the two cases apart when the flag changes
                    // between null and non-null.
                    if (connectable == null) {
                        composer.startReplaceGroup(7220270);
                        composer.endReplaceGroup();
                        connectableText = null;
                    } else {
                        composer.startReplaceGroup(7220271);
                        int groupKey;
                        int resId;
                        if (connectable) {
                            groupKey = -1852449422;
                            resId = R.string.state_yes;
                        } else {
                            groupKey = -1852354221;
                            resId = R.string.state_no;
                        }
                        // The nested key differs for yes and no, so each resource lookup keeps its
                        // own group.
                        composer.startReplaceGroup(groupKey);
                        connectableText = xg.a_2.K(resId, composer);
                        composer.endReplaceGroup();
                        composer.endReplaceGroup();
                    }
                    BluetoothScanKt.infoRow(connectableLabel, connectableText == null ? "-" : connectableText, composer, 0);
                    // An empty UUID collection shows "-". Otherwise every UUID is joined one per
                    // line, and the limit of -1 means nothing is cut, so two UUIDs give two lines.
                    BluetoothScanKt.infoRow(xg.a_2.K(R.string.ble_service_uuid, composer), !serviceUuids.isEmpty() ? CollectionsKt.joinToString(serviceUuids, "\n", "", "", -1, "...", null) : dash, composer, 0);
                    // Closes the outer column opened at the start of this branch.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
