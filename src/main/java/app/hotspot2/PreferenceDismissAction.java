package app.hotspot2;

import android.content.SharedPreferences;

import g1.x0_2;

import kotlin.Unit;

import vg.a_2;

/**
 * Click action that stores a dismissal flag in preferences and hides the tip by setting the shared
 * state to false.
 */
public final class PreferenceDismissAction implements a_2 {

    public final int actionType;
    public final SharedPreferences preferences;
    public final x0_2 dismissedState;

    public PreferenceDismissAction(SharedPreferences sharedPreferences, x0_2 mutableState, int actionType) {
        this.actionType = actionType;
        this.preferences = sharedPreferences;
        this.dismissedState = mutableState;
    }

    @Override
    public final Object a() {
        // Type 0 persists the legal-tip flag; any other value persists the compass-calibration
        // flag.
        switch (actionType) {
            case 0:
                SharedPreferences sharedPreferences = preferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String str = "hide_legal_tip";
                // apply writes asynchronously, so the UI state is cleared without waiting for the
                // disk write.
                editor.putBoolean(str, true).apply();

                Boolean bool = Boolean.FALSE;
                dismissedState.setValue(bool);
                return Unit.INSTANCE;

            default:
                SharedPreferences sharedPreferences2 = preferences;
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                String str2 = "dont_show_compass_calibration";
                editor2.putBoolean(str2, true).apply();

                Boolean bool2 = Boolean.FALSE;
                dismissedState.setValue(bool2);
                return Unit.INSTANCE;
        }
    }
}
