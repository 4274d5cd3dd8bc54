package app.cellinfo;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks for one runtime permission, chosen by kind, and asks only while granted reads false.
 */
public final class PermissionRequestAction implements Function0<Object> {

    public final int kind;
    public final ActivityResultLauncher<String> requester;
    public final MutableState<Boolean> granted;

    @Override
    public final Object invoke() {
        // Kinds 1 and 2 both request ACCESS_FINE_LOCATION. Any kind outside 0 to 2 requests
        // NEARBY_WIFI_DEVICES.
        switch (kind) {
            case 0:
                // A null value in granted throws NullPointerException on unboxing.
                if (!((Boolean) granted.getValue()).booleanValue()) {
                    requester.launch("android.permission.READ_PHONE_STATE");
                }
                return Unit.INSTANCE;
            case 1:
                if (!((Boolean) granted.getValue()).booleanValue()) {
                    requester.launch("android.permission.ACCESS_FINE_LOCATION");
                }
                return Unit.INSTANCE;
            case 2:
                if (!((Boolean) granted.getValue()).booleanValue()) {
                    requester.launch("android.permission.ACCESS_FINE_LOCATION");
                }
                return Unit.INSTANCE;
            default:
                if (!((Boolean) granted.getValue()).booleanValue()) {
                    requester.launch("android.permission.NEARBY_WIFI_DEVICES");
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * index is stored unchecked, and unknown values fall to the default branch.
     */
    public PermissionRequestAction(ActivityResultLauncher<String> receiver, MutableState<Boolean> receiver2, int index) {
        kind = index;
        requester = receiver;
        granted = receiver2;
    }
}
