package app.zaltanex;

import cell.Dividers;
import app.cell.InfoTextKt;
import app.cell.SizeValues;
import app.cell.TextSizeLocal;
import app.cell.ThemeValues;
import app.cell.ThemeValuesKey;

import collections.Iterables;

import com.welrelor.networkhelper.R;

import font.Families;
import font.Weights;

import functions.Action2;

import java.util.Collection;

import kotlin.Unit;

import layout.Arrangements;
import layout.ColumnLayoutKt;
import layout.ColumnMeasurePolicy;
import layout.HorizontalArrangement;
import layout.RowLayoutKt;
import layout.RowMeasurePolicy;
import layout.SizeModifiers;

import node.ComposeNodeSetters;
import node.ComposeSetter;
import node.ComposeSetterInt;
import node.NodeFactory;

import resources.StringResources;

import shared.HashCombiner;

import state.LocalKey;
import state.LocalsMap;
import state.NodeUpdater;
import state.UiComposer;

import strings.StringUtils;

import app.text.StringHelpers;

import textstyle.TextStyleSpec;

import ui.Alignments;
import ui.EmptyModifier;
import ui.Modifier2;
import ui.ModifierMaterializer;
import ui.VerticalAlignment;

import unnamed.FragmentUtils;

/**
 * Composable content for one BLE device. Variant 0 renders only the device name, and every other
 * variant renders the full details column.
 */
public final class DeviceDetailsContent implements Action2 {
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
                UiComposer composer = (UiComposer) composerArg;
                int changed = (Integer) changedArg;
                // Runs the body unless the composer reports it can skip. Otherwise skipRest keeps
                // the existing output.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    String name = this.device.name;
                    // A blank name is treated like a missing one, so a name of only spaces falls
                    // back to the unknown-device string.
                    if (name == null || StringUtils.isBlank(name)) {
                        name = null;
                    }
                    if (name == null) {
                        name = StringHelpers.writeAndFormat(composer, 1183654080, R.string.ble_unknown_device, composer, false);
                    } else {
                        // The empty group keeps the group structure the same in both branches, so
                        // recomposition lines up whichever branch ran before.
                        composer.startGroup(1183652189);
                        composer.endGroup(false);
                    }
                    InfoTextKt.infoText(name, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 2, 0, null, composer, 0, 24960, 241662);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            }
            default: {
                BleDeviceInfo bleDeviceInfo = this.device;
                Collection serviceUuids = bleDeviceInfo.serviceUuids;
                UiComposer composer = (UiComposer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // outer column
                    ColumnMeasurePolicy columnPolicy = ColumnLayoutKt.measurePolicy(Arrangements.spacedBy(10), Alignments.start, composer, 6);
                    int columnHash = Long.hashCode(composer.keyHash);
                    LocalsMap columnLocals = composer.currentLocals();
                    EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
                    Modifier2 columnModifier = ModifierMaterializer.materialize(composer, emptyModifier);
                    NodeFactory nodeFactory = ComposeNodeSetters.nodeConstructor;
                    composer.startNode();
                    // A new node is created only on first insertion. On recomposition the existing
                    // node is reused and only its properties are set again.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.reuseNode();
                    }
                    ComposeSetter measurePolicySetter = ComposeNodeSetters.measurePolicySetter;
                    NodeUpdater.set(composer, columnPolicy, measurePolicySetter);
                    ComposeSetter localsSetter = ComposeNodeSetters.localsSetter;
                    NodeUpdater.set(composer, columnLocals, localsSetter);
                    Integer hashValue = columnHash;
                    ComposeSetter keyHashSetter = ComposeNodeSetters.keyHashSetter;
                    NodeUpdater.setKeyHash(composer, hashValue, keyHashSetter);
                    ComposeSetterInt hookSetter = ComposeNodeSetters.hookSetter;
                    NodeUpdater.runUpdate(composer, hookSetter);
                    ComposeSetter modifierSetter = ComposeNodeSetters.modifierSetter;
                    NodeUpdater.set(composer, columnModifier, modifierSetter);

                    // signal row
                    Modifier2 fullWidth = SizeModifiers.fillWidth(emptyModifier, 1.0f);
                    HorizontalArrangement spaceBetween = Arrangements.spaceBetween;
                    VerticalAlignment centerVertically = Alignments.centerVertically;
                    RowMeasurePolicy rowPolicy = RowLayoutKt.measurePolicy(spaceBetween, centerVertically, composer, 54);
                    int rowHash = Long.hashCode(composer.keyHash);
                    LocalsMap rowLocals = composer.currentLocals();
                    Modifier2 rowModifier = ModifierMaterializer.materialize(composer, fullWidth);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.reuseNode();
                    }
                    NodeUpdater.set(composer, rowPolicy, measurePolicySetter);
                    NodeUpdater.set(composer, rowLocals, localsSetter);
                    // The row nodes do in one call the key-hash and update-hook steps that the
                    // column does separately.
                    HashCombiner.combine(rowHash, composer, keyHashSetter, composer, hookSetter);
                    NodeUpdater.set(composer, rowModifier, modifierSetter);
                    String signalLabel = StringResources.get(R.string.ble_signal, composer);
                    LocalKey themeKey = ThemeValuesKey.KEY;
                    TextStyleSpec labelStyle = ((ThemeValues) composer.current(themeKey)).labelStyle;
                    InfoTextKt.infoText(signalLabel, null, ((SizeValues) composer.current(TextSizeLocal.LOCAL)).secondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 131066);

                    // signal bars and value
                    RowMeasurePolicy signalPolicy = RowLayoutKt.measurePolicy(Arrangements.spacedBy(8), centerVertically, composer, 54);
                    int signalHash = Long.hashCode(composer.keyHash);
                    LocalsMap signalLocals = composer.currentLocals();
                    Modifier2 signalModifier = ModifierMaterializer.materialize(composer, emptyModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.reuseNode();
                    }
                    NodeUpdater.set(composer, signalPolicy, measurePolicySetter);
                    NodeUpdater.set(composer, signalLocals, localsSetter);
                    HashCombiner.combine(signalHash, composer, keyHashSetter, composer, hookSetter);
                    NodeUpdater.set(composer, signalModifier, modifierSetter);
                    int rssi = bleDeviceInfo.rssi;
                    BluetoothScanKt.signalBars(rssi, 48, composer, SizeModifiers.width(SizeModifiers.height(emptyModifier, 18), 32));
                    // Builds text such as "-67 dBm" from the raw RSSI value.
                    String rssiText = FragmentUtils.buildString(new StringBuilder(), rssi, " dBm");
                    TextStyleSpec valueStyle = ((ThemeValues) composer.current(themeKey)).labelStyle;
                    InfoTextKt.infoText(rssiText, null, 0L, 0L, null, Weights.medium, Families.monospace, 0L, null, 0L, 0, false, 0, 0, valueStyle, composer, 1572864, 0, 130878);
                    // The first call closes the signal bars row and the second closes the signal
                    // row, in the reverse order they were opened.
                    composer.endGroup(true);
                    composer.endGroup(true);
                    Dividers.divider(null, 0.0f, 0L, composer, 0, 7);

                    BluetoothScanKt.infoRow(StringResources.get(R.string.ble_mac, composer), bleDeviceInfo.address, composer, 0);
                    BluetoothScanKt.infoRow(StringResources.get(R.string.ble_rssi, composer), rssi + " dBm", composer, 0);
                    // Shows the level over 4; for example a level of 3 gives "3/4".
                    BluetoothScanKt.infoRow(StringResources.get(R.string.ble_signal_level, composer), BluetoothScanKt.signalLevel(rssi) + "/4", composer, 0);
                    String txPowerLabel = StringResources.get(R.string.ble_tx_power, composer);
                    Number txPower = bleDeviceInfo.txPower;
                    String dash = "-";
                    String txPowerText;
                    // A null tx power falls back to a dash, and so does a null result from concat.
                    if (txPower == null || (txPowerText = StringHelpers.concat(txPower.intValue(), " dBm")) == null) {
                        txPowerText = "-";
                    }
                    BluetoothScanKt.infoRow(txPowerLabel, txPowerText, composer, 0);
                    String connectableLabel = StringResources.get(R.string.ble_connectable, composer);
                    Boolean connectable = bleDeviceInfo.connectable;
                    String connectableText;
                    if (connectable == null) {
                        // Each branch opens a group with a distinct key so that switching between
                        // null and non-null is seen as a structural change. The yes and no strings
                        // also use separate keys.
                        composer.startGroup(7220270);
                        composer.endGroup(false);
                        connectableText = null;
                    } else {
                        composer.startGroup(7220271);
                        int groupKey;
                        int resId;
                        if (connectable) {
                            groupKey = -1852449422;
                            resId = R.string.state_yes;
                        } else {
                            groupKey = -1852354221;
                            resId = R.string.state_no;
                        }
                        connectableText = StringHelpers.writeAndFormat(composer, groupKey, resId, composer, false);
                        composer.endGroup(false);
                    }
                    BluetoothScanKt.infoRow(connectableLabel, connectableText == null ? "-" : connectableText, composer, 0);
                    // Joins the service UUIDs one per line, or shows a dash when there are none.
                    BluetoothScanKt.infoRow(StringResources.get(R.string.ble_service_uuid, composer), !serviceUuids.isEmpty() ? Iterables.join(serviceUuids, "\n", null, null, null, 62) : dash, composer, 0);
                    composer.endGroup(true);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
