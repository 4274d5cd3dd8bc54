package app.callelia;

import com.welrelor.networkhelper.R;

import app.zaltanex.BluetoothScanKt;
import app.navigation.RouteNavigation;

import composables.ComposableBlock;

import functions.Callback0;
import functions.Callback2;

import kotlin.Unit;

import navigation.NavigationController;

import resources.StringResources;

import runtime.EmptyValue;
import runtime.Sentinels;
import runtime.UiComposer;

import widgets.IconButtons;

/**
 * Compose content tied to a navigation controller; kind 0 draws one icon button and any other kind
 * draws the menu list.
 */
public final class MenuContent implements Callback2 {
    public final int kind;
    public final NavigationController owner;

    public MenuContent(NavigationController navController, int n) {
        this.kind = n;
        this.owner = navController;
    }

    @Override
    public final Object invoke(Object paramComposer, Object paramInt) {
        int i = this.kind;
        NavigationController owner = this.owner;
        switch (i) {
            case 0: {
                UiComposer composer = (UiComposer)paramComposer;
                int n2 = ((Number)paramInt).intValue();
                // The low bits of the changed int tell whether this group can be skipped; when it
                // is skipped, nothing below runs.
                if (!composer.shouldRender(n2 & 1, (n2 & 3) != 2)) {
                    composer.skipGroup();
                    return Unit.INSTANCE;
                }
                // The click handler is remembered and rebuilt only when the controller changes or
                // no value is stored yet. This keeps the same lambda across recompositions.
                boolean bl = composer.changed(owner);
                Object object = composer.rememberedValue();
                if (bl || object == Sentinels.empty) {
                    // Route variant 6 is the one this icon button navigates with.
                    object = new RouteNavigation(owner, 6);
                    composer.updateRememberedValue(object);
                }
                IconButtons.iconButton((Callback0)object, null, false, null, null, RadioMode.icon, composer, 1572864, 62);
                return Unit.INSTANCE;
            }
        }
        // Five entries follow, each with an icon, a title and a subtitle. Each has its own
        // remembered route handler, variants 7 to 11.
        UiComposer composer = (UiComposer)paramComposer;
        int n3 = ((Number)paramInt).intValue();
        if (!composer.shouldRender(n3 & 1, (n3 & 3) != 2)) {
            composer.skipGroup();
            return Unit.INSTANCE;
        }
        ComposableBlock quariLorIcon = BluetoothScanKt.quariLorIcon;
        String string = StringResources.get(R.string.menu_cell_query_title, composer);
        String string2 = StringResources.get(R.string.menu_cell_query_subtitle, composer);
        boolean bl = composer.changed(owner);
        Object object = composer.rememberedValue();
        // The empty sentinel marks a first composition, when nothing has been remembered yet.
        EmptyValue empty = Sentinels.empty;
        if (bl || object == empty) {
            object = new RouteNavigation(owner, 7);
            composer.updateRememberedValue(object);
        }
        BluetoothScanKt.LabeledItem(quariLorIcon, string, string2, (Callback0)object, composer, 6);
        // Spacers sit only between entries, so the last entry has none.
        BluetoothScanKt.Spacer(0, composer);
        ComposableBlock hotspotIcon = BluetoothScanKt.hotspotIcon;
        String string3 = StringResources.get(R.string.menu_hotspot_title, composer);
        String string4 = StringResources.get(R.string.menu_hotspot_subtitle, composer);
        boolean bl2 = composer.changed(owner);
        Object object2 = composer.rememberedValue();
        if (bl2 || object2 == empty) {
            object2 = new RouteNavigation(owner, 8);
            composer.updateRememberedValue(object2);
        }
        BluetoothScanKt.LabeledItem(hotspotIcon, string3, string4, (Callback0)object2, composer, 6);
        BluetoothScanKt.Spacer(0, composer);
        ComposableBlock iperfClientIcon = BluetoothScanKt.iperfClientIcon;
        String string5 = StringResources.get(R.string.menu_iperf_client_title, composer);
        String string6 = StringResources.get(R.string.menu_iperf_client_subtitle, composer);
        boolean bl3 = composer.changed(owner);
        Object object3 = composer.rememberedValue();
        if (bl3 || object3 == empty) {
            object3 = new RouteNavigation(owner, 9);
            composer.updateRememberedValue(object3);
        }
        BluetoothScanKt.LabeledItem(iperfClientIcon, string5, string6, (Callback0)object3, composer, 6);
        BluetoothScanKt.Spacer(0, composer);
        ComposableBlock iperfServerIcon = BluetoothScanKt.iperfServerIcon;
        String string7 = StringResources.get(R.string.menu_iperf_server_title, composer);
        String string8 = StringResources.get(R.string.menu_iperf_server_subtitle, composer);
        boolean bl4 = composer.changed(owner);
        Object object4 = composer.rememberedValue();
        if (bl4 || object4 == empty) {
            object4 = new RouteNavigation(owner, 10);
            composer.updateRememberedValue(object4);
        }
        BluetoothScanKt.LabeledItem(iperfServerIcon, string7, string8, (Callback0)object4, composer, 6);
        BluetoothScanKt.Spacer(0, composer);

        // Final entry; no spacer follows it.
        ComposableBlock importIcon = BluetoothScanKt.importIcon;
        String string9 = StringResources.get(R.string.menu_import_cell_params_title, composer);
        String string10 = StringResources.get(R.string.menu_import_cell_params_subtitle, composer);
        boolean bl5 = composer.changed(owner);
        Object object5 = composer.rememberedValue();
        if (bl5 || object5 == empty) {
            object5 = new RouteNavigation(owner, 11);
            composer.updateRememberedValue(object5);
        }
        BluetoothScanKt.LabeledItem(importIcon, string9, string10, (Callback0)object5, composer, 6);
        return Unit.INSTANCE;
    }
}
