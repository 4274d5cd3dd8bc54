package app.zaltanex;

import android.content.Context;
import android.widget.Toast;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.text.StringsKt;

/**
 * Applies the chosen radio setup for a device and then writes "name · address" to the status.
 */
public final class ConnectAction implements Function0 {
    public final Context context;
    public final String name;
    public final String address;
    public final String errorMessage;
    public final MutableState mode;
    public final MutableState firstFilter;
    public final MutableState secondFilter;
    public final MutableState txPowerText;
    public final MutableState powerLevel;
    public final MutableState connecting;
    public final MutableState status;
    public final MutableState allowedA;
    public final MutableState allowedB;
    public final MutableState powerOverride;

    public ConnectAction(Context context, String name, String address, String errorMessage, MutableState mode, MutableState firstFilter, MutableState secondFilter, MutableState txPowerText, MutableState powerLevel, MutableState connecting, MutableState status, MutableState allowedA, MutableState allowedB, MutableState powerOverride) {
        this.context = context;
        this.name = name;
        this.address = address;
        this.errorMessage = errorMessage;
        this.mode = mode;
        this.firstFilter = firstFilter;
        this.secondFilter = secondFilter;
        this.txPowerText = txPowerText;
        this.powerLevel = powerLevel;
        this.connecting = connecting;
        this.status = status;
        this.allowedA = allowedA;
        this.allowedB = allowedB;
        this.powerOverride = powerOverride;
    }

    @Override
    public final Object invoke() {
        State state = this.mode;
        RadioMode value = (RadioMode) state.getValue();
        RadioMode radioMode = RadioMode.LEGACY_2G3G;
        Context context = this.context;
        String name = this.name;
        String address = this.address;
        MutableState firstFilter = this.firstFilter;
        MutableState secondFilter = this.secondFilter;
        State txPowerText = this.txPowerText;
        MutableState connecting = this.connecting;
        MutableState status = this.status;
        if (value == radioMode) {
            // The legacy mode uses two mode writes: code 3, then the power level code. The
            // subscription and the parsed tx power are resolved again for each call.
            BandLocker.setNetworkMode(context, 3, BandLocker.resolveSubscription(firstFilter, secondFilter), StringsKt.toIntOrNull((String) txPowerText.getValue()));
            BandLocker.setNetworkMode(context, ((PowerLevelState) this.powerLevel.getValue()).code, BandLocker.resolveSubscription(firstFilter, secondFilter), StringsKt.toIntOrNull((String) txPowerText.getValue()));
            connecting.setValue(Boolean.FALSE);
            status.setValue(name + " · " + address);
            return Unit.INSTANCE;
        }
        List list = CollectionsKt.toList((Iterable) BandLocker.bandsFor((RadioMode) state.getValue(), (Set) this.allowedA.getValue(), (Set) this.allowedB.getValue()));
        // An empty band list only shows the error toast. The connecting flag and the status are
        // left as they were.
        if (list.isEmpty()) {
            Toast.makeText(context, this.errorMessage, Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
        // Override text that does not parse uses the mode's default value.
        Integer override = StringsKt.toIntOrNull((String) this.powerOverride.getValue());
        int modeValue;
        if (override != null) {
            modeValue = override;
        } else {
            modeValue = BandLocker.defaultModeValue((RadioMode) state.getValue());
        }
        // Clearing all locks before locking the chosen bands keeps any earlier selection from
        // remaining in effect.
        BandLocker.lockBands(context, true, new int[0], BandLocker.resolveSubscription(firstFilter, secondFilter), StringsKt.toIntOrNull((String) txPowerText.getValue()), modeValue);
        BandLocker.lockBands(context, false, CollectionsKt.toIntArray(list), BandLocker.resolveSubscription(firstFilter, secondFilter), StringsKt.toIntOrNull((String) txPowerText.getValue()), modeValue);
        connecting.setValue(Boolean.FALSE);
        status.setValue(name + " · " + address);
        return Unit.INSTANCE;
    }
}
