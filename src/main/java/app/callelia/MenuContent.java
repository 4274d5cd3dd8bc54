/*
 * Two composable bodies that lead elsewhere through a NavController, each click handled by a
 * RouteNavigation built with a different int per control. Kind 0 draws a single icon button using
 * RouteNavigation 6. Any other kind lays out five labeled entries: cell query, hotspot, iperf
 * client, iperf server and cell parameter import. These use RouteNavigation 7 to 11 in turn, with
 * a spacer between neighbours. Every handler is kept in the composer's remembered slots and
 * rebuilt only when the controller changes, so clicks reuse one object across recompositions.
 */
package app.callelia;

import com.welrelor.networkhelper.R;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.navigation.NavController;

import app.zaltanex.BluetoothScanKt;
import app.navigation.RouteNavigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MenuContent implements Function2<Object, Object, Object> {
    public final int kind;
    public final NavController owner;

    /**
     * The int picks the body: 0 for the icon button, anything else for the list of entries.
     */
    public MenuContent(NavController navController, int n) {
        this.kind = n;
        this.owner = navController;
    }

    @Override
    public final Object invoke(Object paramComposer, Object paramInt) {
        int i = this.kind;
        NavController owner = this.owner;
        switch (i) {
            case 0: {
                Composer composer = (Composer)paramComposer;
                int n2 = ((Number)paramInt).intValue();
                // Skips the group when nothing changed and the composer allows skipping.
                if ((n2 & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // changed records the controller and reports whether it differs from the previous
                // pass. A new RouteNavigation is built only then, or when the slot is still empty
                // on first composition; otherwise the cached handler is reused.
                boolean bl = composer.changed(owner);
                Object object = composer.rememberedValue();
                if (bl || object == Composer.Companion.getEmpty()) {
                    object = new RouteNavigation(owner, 6);
                    composer.updateRememberedValue(object);
                }
                // The remembered handler becomes the button's click action, and RadioMode.icon
                // supplies its content.
                IconButtonKt.IconButton((Function0<Unit>)object, null, false, null, null, RadioMode.icon, composer, 1572864, 62);
                return Unit.INSTANCE;
            }
        }
        // Reached by any kind other than 0.
        Composer composer = (Composer)paramComposer;
        int n3 = ((Number)paramInt).intValue();
        if ((n3 & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        Function2<Composer, Integer, Unit> quariLorIcon = BluetoothScanKt.quariLorIcon;
        String string = StringResources_androidKt.stringResource(R.string.menu_cell_query_title, composer, 0);
        String string2 = StringResources_androidKt.stringResource(R.string.menu_cell_query_subtitle, composer, 0);
        boolean bl = composer.changed(owner);
        Object object = composer.rememberedValue();
        // Fetched once and compared against each remembered slot below.
        Object empty = Composer.Companion.getEmpty();
        if (bl || object == empty) {
            object = new RouteNavigation(owner, 7);
            composer.updateRememberedValue(object);
        }
        // Every entry repeats the same sequence: icon, title, subtitle, remembered handler.
        // Remembered slots are matched by call order, so adding, removing or reordering entries
        // conditionally would shift cached handlers onto the wrong entries.
        BluetoothScanKt.LabeledItem(quariLorIcon, string, string2, (Function0<Unit>)object, composer, 6);
        // A spacer follows every entry except the last, four in total.
        BluetoothScanKt.Spacer(composer, 0);
        Function2<Composer, Integer, Unit> hotspotIcon = BluetoothScanKt.hotspotIcon;
        String string3 = StringResources_androidKt.stringResource(R.string.menu_hotspot_title, composer, 0);
        String string4 = StringResources_androidKt.stringResource(R.string.menu_hotspot_subtitle, composer, 0);
        boolean bl2 = composer.changed(owner);
        Object object2 = composer.rememberedValue();
        if (bl2 || object2 == empty) {
            object2 = new RouteNavigation(owner, 8);
            composer.updateRememberedValue(object2);
        }
        BluetoothScanKt.LabeledItem(hotspotIcon, string3, string4, (Function0<Unit>)object2, composer, 6);
        BluetoothScanKt.Spacer(composer, 0);
        Function2<Composer, Integer, Unit> iperfClientIcon = BluetoothScanKt.iperfClientIcon;
        String string5 = StringResources_androidKt.stringResource(R.string.menu_iperf_client_title, composer, 0);
        String string6 = StringResources_androidKt.stringResource(R.string.menu_iperf_client_subtitle, composer, 0);
        boolean bl3 = composer.changed(owner);
        Object object3 = composer.rememberedValue();
        if (bl3 || object3 == empty) {
            object3 = new RouteNavigation(owner, 9);
            composer.updateRememberedValue(object3);
        }
        BluetoothScanKt.LabeledItem(iperfClientIcon, string5, string6, (Function0<Unit>)object3, composer, 6);
        BluetoothScanKt.Spacer(composer, 0);
        Function2<Composer, Integer, Unit> iperfServerIcon = BluetoothScanKt.iperfServerIcon;
        String string7 = StringResources_androidKt.stringResource(R.string.menu_iperf_server_title, composer, 0);
        String string8 = StringResources_androidKt.stringResource(R.string.menu_iperf_server_subtitle, composer, 0);
        boolean bl4 = composer.changed(owner);
        Object object4 = composer.rememberedValue();
        if (bl4 || object4 == empty) {
            object4 = new RouteNavigation(owner, 10);
            composer.updateRememberedValue(object4);
        }
        BluetoothScanKt.LabeledItem(iperfServerIcon, string7, string8, (Function0<Unit>)object4, composer, 6);
        BluetoothScanKt.Spacer(composer, 0);

        Function2<Composer, Integer, Unit> importIcon = BluetoothScanKt.importIcon;
        String string9 = StringResources_androidKt.stringResource(R.string.menu_import_cell_params_title, composer, 0);
        String string10 = StringResources_androidKt.stringResource(R.string.menu_import_cell_params_subtitle, composer, 0);
        boolean bl5 = composer.changed(owner);
        Object object5 = composer.rememberedValue();
        if (bl5 || object5 == empty) {
            object5 = new RouteNavigation(owner, 11);
            composer.updateRememberedValue(object5);
        }
        // The fifth entry ends the list with no trailing spacer.
        BluetoothScanKt.LabeledItem(importIcon, string9, string10, (Function0<Unit>)object5, composer, 6);
        return Unit.INSTANCE;
    }
}
