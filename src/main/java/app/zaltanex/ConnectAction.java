/*
 * Runs as a no-argument callback that pushes the radio setup held in Compose state to BandLocker
 * and then updates two shared states. It reads the selected RadioMode. For LEGACY_2G3G it sets a
 * network mode twice. For any other mode it builds a band list from the LTE and NR band sets and
 * locks those bands. Each setNetworkMode and lockBands call resolves the subscription from
 * subIdText and device and parses the transmit power text at the moment of the call, and an empty
 * band list stops after a toast.
 */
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
 * Applies the chosen radio setup for a device and then writes "deviceLabel · modeLabel" to {@code target}.
 */
public final class ConnectAction implements Function0 {
    public final Context context;
    public final String deviceLabel;
    public final String modeLabel;
    public final String errorMessage;
    /**
     * Holds the RadioMode that chooses between the legacy path and the band-locking path. It is
     * read again for the band list and the default mode value.
     */
    public final MutableState mode;
    public final MutableState subIdText;
    public final MutableState device;
    public final MutableState txPowerText;
    public final MutableState legacyMode;
    public final MutableState pending;
    public final MutableState target;
    public final MutableState lteBands;
    public final MutableState nrBands;
    /**
     * Text for an optional mode value: a parsable integer replaces the default for the mode, so
     * "9" gives 9, while "" or "x" falls back to the default.
     */
    public final MutableState modeOverride;

    public ConnectAction(Context context, String deviceLabel, String modeLabel, String errorMessage, MutableState mode, MutableState subIdText, MutableState device, MutableState txPowerText, MutableState legacyMode, MutableState pending, MutableState target, MutableState lteBands, MutableState nrBands, MutableState modeOverride) {
        this.context = context;
        this.deviceLabel = deviceLabel;
        this.modeLabel = modeLabel;
        this.errorMessage = errorMessage;
        this.mode = mode;
        this.subIdText = subIdText;
        this.device = device;
        this.txPowerText = txPowerText;
        this.legacyMode = legacyMode;
        this.pending = pending;
        this.target = target;
        this.lteBands = lteBands;
        this.nrBands = nrBands;
        this.modeOverride = modeOverride;
    }

    @Override
    public final Object invoke() {
        State state = this.mode;
        RadioMode value = (RadioMode) state.getValue();
        RadioMode radioMode = RadioMode.LEGACY_2G3G;
        Context context = this.context;
        String deviceLabel = this.deviceLabel;
        String modeLabel = this.modeLabel;
        MutableState subIdText = this.subIdText;
        MutableState device = this.device;
        State txPowerText = this.txPowerText;
        MutableState pending = this.pending;
        MutableState target = this.target;
        if (value == radioMode) {
            // The fixed code 3 is sent first and the code from legacyMode second, so the chosen
            // code is the last one set. Power text such as "23" becomes 23, and text that is not
            // an integer passes null.
            BandLocker.setNetworkMode(context, 3, BandLocker.resolveSubscription(subIdText, device), StringsKt.toIntOrNull((String) txPowerText.getValue()));
            BandLocker.setNetworkMode(context, ((PowerLevelState) this.legacyMode.getValue()).code, BandLocker.resolveSubscription(subIdText, device), StringsKt.toIntOrNull((String) txPowerText.getValue()));
            // pending is cleared and target is written only after both calls return, so an
            // exception thrown from BandLocker leaves both states unchanged.
            pending.setValue(Boolean.FALSE);
            target.setValue(deviceLabel + " · " + modeLabel);
            return Unit.INSTANCE;
        }
        // The result of bandsFor is copied into a List so it can be tested for emptiness and later
        // turned into an int array.
        List list = CollectionsKt.toList((Iterable) BandLocker.bandsFor((RadioMode) state.getValue(), (Set) this.lteBands.getValue(), (Set) this.nrBands.getValue()));
        // An empty band list only shows the error toast. The pending flag and the target are
        // left as they were.
        if (list.isEmpty()) {
            Toast.makeText(context, this.errorMessage, Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
        Integer override = StringsKt.toIntOrNull((String) this.modeOverride.getValue());
        int modeValue;
        if (override != null) {
            modeValue = override;
        } else {
            modeValue = BandLocker.defaultModeValue((RadioMode) state.getValue());
        }
        // The two lock calls run in a fixed order: first with true and no bands, then with false
        // and the band list. Both use the same subscription, power and mode value.
        BandLocker.lockBands(context, true, new int[0], BandLocker.resolveSubscription(subIdText, device), StringsKt.toIntOrNull((String) txPowerText.getValue()), modeValue);
        BandLocker.lockBands(context, false, CollectionsKt.toIntArray(list), BandLocker.resolveSubscription(subIdText, device), StringsKt.toIntOrNull((String) txPowerText.getValue()), modeValue);
        pending.setValue(Boolean.FALSE);
        target.setValue(deviceLabel + " · " + modeLabel);
        return Unit.INSTANCE;
    }
}
