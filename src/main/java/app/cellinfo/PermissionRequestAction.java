package app.cellinfo;

import g1.x0_2;

import kotlin.Unit;

/**
 * Asks for one runtime permission, chosen by kind, and asks only while granted reads false.
 */
public final class PermissionRequestAction implements vg.a_2 {

    public final int kind;
    public final c.o_2 requester;
    public final x0_2 granted;

    @Override
    public final Object a() {
        // Kinds 1 and 2 both request ACCESS_FINE_LOCATION. Any kind outside 0 to 2 requests
        // NEARBY_WIFI_DEVICES.
        switch (kind) {
            case 0:
                // A null value in granted throws NullPointerException on unboxing.
                if (!((Boolean) granted.getValue()).booleanValue()) {
                    requester.a("android.permission.READ_PHONE_STATE");
                }
                return Unit.INSTANCE;
            case 1:
                if (!((Boolean) granted.getValue()).booleanValue()) {
                    requester.a("android.permission.ACCESS_FINE_LOCATION");
                }
                return Unit.INSTANCE;
            case 2:
                if (!((Boolean) granted.getValue()).booleanValue()) {
                    requester.a("android.permission.ACCESS_FINE_LOCATION");
                }
                return Unit.INSTANCE;
            default:
                if (!((Boolean) granted.getValue()).booleanValue()) {
                    requester.a("android.permission.NEARBY_WIFI_DEVICES");
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * index is stored unchecked, and unknown values fall to the default branch.
     */
    public PermissionRequestAction(c.o_2 receiver, x0_2 receiver2, int index) {
        kind = index;
        requester = receiver;
        granted = receiver2;
    }
}
