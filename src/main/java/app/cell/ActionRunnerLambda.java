/*
 * Packs four captured values and an int kind into one no-argument callback, and a() switches on
 * kind to cast those values and run one of five separate actions. Kinds 0 and 1 act on an r8
 * instance, and kind 2 builds a new one. Kind 3 hands a pick intent built from stored coordinates
 * to a launcher, and kind 4 copies a gateway address into a host field. Any other kind resets an
 * animation state when its bounds change. The caller must pass values whose runtime types match
 * the casts for the chosen kind, or a() throws ClassCastException.
 */
package app.cell;

import android.content.Context;

import app.cell.j5_2;
import app.cell.r8;
import app.cell.s8;
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel;
import com.welrelor.networkhelper.ui.map.AmapMapActivity;
import follow.FollowRecord;
import app.iperf.ui.IperfFormKt;
import iperf.GatewayInfo;
import iperf.IperfClientUiState;

import kotlin.Unit;

public final class ActionRunnerLambda implements vg.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * kind comes last here but decides which casts a() applies to first through fourth.
     */
    public ActionRunnerLambda(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                r8 state = (r8) this.first;
                v.z0 firstSpec = (v.z0) this.second;
                v.z0 secondSpec = (v.z0) this.third;
                v.z0 thirdSpec = (v.z0) this.fourth;
                // Writes the three specs to fields d, e and b in argument order and changes
                // nothing else.
                state.d = firstSpec;
                state.e = secondSpec;
                state.b = thirdSpec;
                return Unit.INSTANCE;
            case 1:
                r8 dismissState = (r8) this.first;
                lh.v_2 coroutineScope = (lh.v_2) this.second;
                v.c_2 lifecycle = (v.c_2) this.third;
                vg.a_2 onError = (vg.a_2) this.fourth;
                // The two-call branch runs only when the current value is Expanded and the map
                // read through c.d().a also holds a PartiallyExpanded key. From PartiallyExpanded,
                // or when that key is missing, the else branch runs instead, builds j5_2 with 1
                // rather than 0, and passes onError, wrapped in a room c0_2 with 2, to h0 on the
                // result.
                if ((s8) dismissState.c.g.getValue() == s8.Expanded && dismissState.c.d().a.containsKey(s8.PartiallyExpanded)) {
                    lh.y_2.w(coroutineScope, null, new ag.r_2(lifecycle, null, 5), 3);
                    lh.y_2.w(coroutineScope, null, new j5_2(dismissState, null, 0), 3);
                } else {
                    lh.y_2.w(coroutineScope, null, new j5_2(dismissState, null, 1), 3).h0(new androidx.room.c0_2(2, onError));
                }
                return Unit.INSTANCE;
            case 2:
                // Only builds a fresh r8 from the four values and mutates nothing.
                return new r8((vg.a_2) this.first, (vg.a_2) this.second, (s8) this.third, (vg.d_2) this.fourth);
            case 3:
                c.o_2 launcher = (c.o_2) this.first;
                Context context = (Context) this.second;
                String pathStr = (String) this.third;
                g1.v2 followRecord = (g1.v2) this.fourth;
                // Both coordinates come from the same state value, so a null value throws
                // NullPointerException here.
                double latitude = ((FollowRecord) followRecord.getValue()).latitude;
                double longitude = ((FollowRecord) followRecord.getValue()).longitude;
                launcher.a(AmapMapActivity.Companion.createIntentForPick(context, latitude, longitude, pathStr));
                return Unit.INSTANCE;
            case 4:
                g1.v2 ssidState = (g1.x0_2) this.first;
                g1.x0_2 hostState = (g1.x0_2) this.second;
                IperfClientUiState uiState = (IperfClientUiState) this.third;
                IperfClientViewModel vm = (IperfClientViewModel) this.fourth;
                GatewayInfo value = (GatewayInfo) ssidState.getValue();
                // Uses the IPv4 gateway and falls back to the IPv6 one only when the IPv4 one is
                // null. When both are null, the host is left untouched.
                String ipv4 = value.gatewayV4;
                if (ipv4 == null) {
                    ipv4 = value.gatewayV6;
                }
                // The host is overwritten only for a Wi-Fi gateway that has an address, and
                // updateHost is then called with the new host state. ssidState is cast to g1.x0_2
                // but only read through getValue.
                if (ipv4 != null && ((GatewayInfo) ssidState.getValue()).isWifi) {
                    hostState.setValue(ipv4);
                    IperfFormKt.updateHost(uiState, hostState, vm);
                }
                return Unit.INSTANCE;
            default:
                Float initial = (Float) this.first;
                v.c0_2 animationState = (v.c0_2) this.second;
                Float target = (Float) this.third;
                v.b0_2 owner = (v.b0_2) this.fourth;
                // Boxed Floats are compared with equals, so a change in either bound triggers the
                // reset, and equal bounds leave the state as it is. The reset stores both bounds,
                // builds a new g1_2 from owner and them, sets h.b to true, e to false and f to
                // true.
                if (!initial.equals(animationState.a) || !target.equals(animationState.b)) {
                    animationState.a = initial;
                    animationState.b = target;
                    animationState.d = new v.g1_2(owner, v.d_2.j, initial, target, null);
                    animationState.h.b.setValue(Boolean.TRUE);
                    animationState.e = false;
                    animationState.f = true;
                }
                return Unit.INSTANCE;
        }
    }
}
