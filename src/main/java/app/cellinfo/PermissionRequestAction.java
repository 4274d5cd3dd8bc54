/*
 * A no-argument action that asks for one runtime permission through the stored launcher, unless
 * the granted state already reads true. kind picks the permission: 0 asks for READ_PHONE_STATE, 1
 * and 2 for ACCESS_FINE_LOCATION, any other value for NEARBY_WIFI_DEVICES. It returns
 * Unit.INSTANCE either way and never writes to granted.
 */
package app.cellinfo;

import android.Manifest;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class PermissionRequestAction implements kotlin.jvm.functions.Function0<Object> {

    public final int kind;
    public final ActivityResultLauncher<String> requester;
    public final MutableState<Boolean> granted;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Unboxing the Boolean means a null state value throws here instead of launching.
                if (!granted.getValue()) {
                    requester.launch(Manifest.permission.READ_PHONE_STATE);
                }
                return Unit.INSTANCE;
            case 1:
                if (!granted.getValue()) {
                    requester.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                return Unit.INSTANCE;
            case 2:
                if (!granted.getValue()) {
                    requester.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                return Unit.INSTANCE;
            default:
                if (!granted.getValue()) {
                    requester.launch(Manifest.permission.NEARBY_WIFI_DEVICES);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * kind is stored unchecked, and unknown values fall to the default branch.
     */
    public PermissionRequestAction(ActivityResultLauncher<String> requester, MutableState<Boolean> granted, int kind) {
        this.kind = kind;
        this.requester = requester;
        this.granted = granted;
    }
}
