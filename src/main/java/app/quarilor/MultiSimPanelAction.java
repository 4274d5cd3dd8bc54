/*
 * Bundles every argument of MultiSimPanel.renderMultiSimPanel and replays that call each time it
 * is invoked with a composer. The captured arguments are the modifier, the view model, the slot,
 * six callbacks, the label map, the subscription list, two optional sub ids and the enabled flag.
 * The object keeps no other state, so every invocation sends the same captured values and the same
 * g1.s_2.K result.
 */
package app.quarilor;

import com.welrelor.networkhelper.viewmodel.signal.NetworkPanelMultiSimViewModel;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import vg.a_2;
import vg.d_2;
import vg.f_2;

public final class MultiSimPanelAction implements f_2 {
    public final int id;
    public final Map $labels;
    public final List $subscriptions;
    public final d_2 $onEdit;
    public final d_2 $onSimSelected;
    public final d_2 $onSlotSelected;
    public final a_2 $onConnect;
    public final a_2 $onDisconnect;
    public final a_2 $onRefresh;
    public final int $slot;
    public final Integer $selectedSubId;
    public final Integer $defaultSubId;
    public final boolean $enabled;
    public final u1.r_2 $modifier;
    public final NetworkPanelMultiSimViewModel $viewModel;

    /**
     * The d_2 passed after the three a_2 callbacks becomes $onEdit, and it is sent after them
     * again in the render call. The last int becomes id.
     */
    public MultiSimPanelAction(u1.r_2 modifier2, NetworkPanelMultiSimViewModel networkPanelMultiSimViewModel, int i, d_2 function1, d_2 function12, a_2 function0, a_2 function02, a_2 function03, d_2 function13, Map map, List list, Integer num, Integer num2, boolean z, int i2, int i3) {
        this.id = i3;
        this.$modifier = modifier2;
        this.$viewModel = networkPanelMultiSimViewModel;
        this.$slot = i;
        this.$onSimSelected = function1;
        this.$onSlotSelected = function12;
        this.$onConnect = function0;
        this.$onDisconnect = function02;
        this.$onRefresh = function03;
        this.$onEdit = function13;
        this.$labels = map;
        this.$subscriptions = list;
        this.$selectedSubId = num;
        this.$defaultSubId = num2;
        this.$enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both id cases make the identical render call with the value from g1.s_2.K(100862977). In
        // either case a non-Integer second argument throws ClassCastException before any
        // rendering.
        switch (this.id) {
            case 0:
                ((Integer) obj2).getClass();
                MultiSimPanel.renderMultiSimPanel(this.$modifier, this.$viewModel, this.$slot, this.$onSimSelected, this.$onSlotSelected, this.$onConnect, this.$onDisconnect, this.$onRefresh, this.$onEdit, this.$labels, this.$subscriptions, this.$selectedSubId, this.$defaultSubId, this.$enabled, (g1.r_2) obj, g1.s_2.K(100862977));
                break;
            default:
                ((Integer) obj2).getClass();
                MultiSimPanel.renderMultiSimPanel(this.$modifier, this.$viewModel, this.$slot, this.$onSimSelected, this.$onSlotSelected, this.$onConnect, this.$onDisconnect, this.$onRefresh, this.$onEdit, this.$labels, this.$subscriptions, this.$selectedSubId, this.$defaultSubId, this.$enabled, (g1.r_2) obj, g1.s_2.K(100862977));
                break;
        }
        return Unit.INSTANCE;
    }
}
