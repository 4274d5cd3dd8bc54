/*
 * Packs three callbacks into one Function0 type, picked by variant. Variant 0 applies the chosen
 * radio mode using the subscription from the DeviceConfig in settings: legacy mode sets two
 * network mode codes, and other modes lock the bands from two band sets. Both branches then clear
 * connecting and set target to null. Variant 1 sends a single band lock with no bands, sets the
 * dialog state to false and writes message to the status state. Any other variant, which the
 * second constructor sets to 2, either launches the app in a coroutine or flips two boolean
 * states, depending on an AppSettings flag.
 */
package app.zaltanex;

import android.content.Context;
import android.widget.Toast;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

import app.settings.AppSettings;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.text.StringsKt;

public final class ScanActionRunner implements Function0 {
    public final int variant;
    public final Context context;
    public final String message;
    public final MutableState mode;
    public final MutableState settings;
    public final MutableState powerState;
    public final MutableState connecting;
    /**
     * The contents of target, scope and address depend on the variant. In variant 0 they hold the
     * state to clear and the two band sets. In variant 1 they hold the mode, dialog and status
     * states. In variant 2 they hold an AppSettings, a CoroutineScope and an address String.
     */
    public final Object target;
    public final Object scope;
    public final Object address;

    /**
     * Used for variants 0 and 1. The casts in invoke expect each Object field to hold a
     * MutableState.
     */
    public ScanActionRunner(Context context, String message, MutableState mode, MutableState settings, MutableState powerState, MutableState connecting, MutableState target, MutableState scope, MutableState address, int variant) {
        this.variant = variant;
        this.context = context;
        this.message = message;
        this.mode = mode;
        this.settings = settings;
        this.powerState = powerState;
        this.connecting = connecting;
        this.target = target;
        this.scope = scope;
        this.address = address;
    }

    public ScanActionRunner(AppSettings target, CoroutineScope scope, Context context, String message, String address, MutableState mode, MutableState settings, MutableState powerState, MutableState connecting) {
        // This constructor always builds variant 2, so invoke takes the default branch.
        this.variant = 2;
        this.target = target;
        this.scope = scope;
        this.context = context;
        this.message = message;
        this.address = address;
        this.mode = mode;
        this.settings = settings;
        this.powerState = powerState;
        this.connecting = connecting;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                MutableState target = (MutableState) this.target;
                State firstBands = (MutableState) this.scope;
                State secondBands = (MutableState) this.address;
                State mode = this.mode;
                RadioMode value = (RadioMode) mode.getValue();
                RadioMode legacy = RadioMode.LEGACY_2G3G;
                Context context = this.context;
                State settings = this.settings;
                MutableState connecting = this.connecting;
                Unit unit;
                if (value == legacy) {
                    // Power is passed as null here, where the other paths parse it from text. The
                    // code 3 is sent before the code from powerState.
                    BandLocker.setNetworkMode(context, 3, ((DeviceConfig) settings.getValue()).subscriptionId, null);
                    BandLocker.setNetworkMode(context, ((PowerLevelState) this.powerState.getValue()).code, ((DeviceConfig) settings.getValue()).subscriptionId, null);
                    connecting.setValue(Boolean.FALSE);
                    target.setValue(null);
                    unit = Unit.INSTANCE;
                } else {
                    List list = CollectionsKt.toList((Iterable) BandLocker.bandsFor((RadioMode) mode.getValue(), (Set) firstBands.getValue(), (Set) secondBands.getValue()));
                    // An empty band list only shows the message toast and leaves connecting and
                    // target unchanged.
                    if (list.isEmpty()) {
                        Toast.makeText(context, this.message, Toast.LENGTH_SHORT).show();
                        unit = Unit.INSTANCE;
                    } else {
                        // This path has no override text, so the mode value is always the default
                        // for the current mode.
                        int modeValue = BandLocker.defaultModeValue((RadioMode) mode.getValue());
                        BandLocker.lockBands(context, true, new int[0], ((DeviceConfig) settings.getValue()).subscriptionId, null, modeValue);
                        BandLocker.lockBands(context, false, CollectionsKt.toIntArray(list), ((DeviceConfig) settings.getValue()).subscriptionId, null, modeValue);
                        connecting.setValue(Boolean.FALSE);
                        target.setValue(null);
                        unit = Unit.INSTANCE;
                    }
                }
                return unit;
            }
            case 1: {
                State modeHolder = (MutableState) this.target;
                MutableState dialogState = (MutableState) this.scope;
                MutableState statusState = (MutableState) this.address;
                int[] noBands = new int[0];
                // In this variant, mode and settings are the two states that resolve the
                // subscription, powerState holds the power text and connecting holds the override
                // text.
                Integer subscription = BandLocker.resolveSubscription(this.mode, this.settings);
                Integer power = StringsKt.toIntOrNull((String) this.powerState.getValue());
                Integer override = StringsKt.toIntOrNull((String) this.connecting.getValue());
                // A parsable override such as "9" wins. Empty or non-numeric text uses the default
                // for the mode held in modeHolder.
                Integer modeValue = override != null ? override.intValue() : BandLocker.defaultModeValue((RadioMode) modeHolder.getValue());
                // Only the call with true and an empty band array is made; no call with a band
                // list follows.
                BandLocker.lockBands(this.context, true, noBands, subscription, power, modeValue);
                dialogState.setValue(Boolean.FALSE);
                statusState.setValue(this.message);
                return Unit.INSTANCE;
            }
            default: {
                AppSettings appSettings = (AppSettings) this.target;
                CoroutineScope taskScope = (CoroutineScope) this.scope;
                String address = (String) this.address;
                // With the engineer guide prompt suppressed, the app is launched at once. Otherwise
                // the prompt is raised instead.
                if (appSettings.getSuppressEngineerGuidePrompt()) {
                    // launch returns at once. launchApp runs later in a coroutine started in
                    // taskScope, and invoke does not wait for it.
                    BuildersKt.launch(taskScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AppLaunchKt.launchApp(this.context, this.message, address, this.mode, this.settings, continuation));
                } else {
                    // In this variant powerState and connecting hold booleans, set to false and
                    // then true.
                    this.powerState.setValue(Boolean.FALSE);
                    this.connecting.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
