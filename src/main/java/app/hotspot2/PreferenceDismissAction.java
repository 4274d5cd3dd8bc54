/*
 * A no-argument callback that records a dismissal. It writes true under one SharedPreferences key
 * and then sets the held MutableState to false. actionType 0 uses the "hide_legal_tip" key and any
 * other value uses "dont_show_compass_calibration". The write goes through apply, so it is saved
 * asynchronously and invoke returns without waiting for the disk.
 */
package app.hotspot2;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class PreferenceDismissAction implements Function0<Object> {

    public final int actionType;
    public final SharedPreferences preferences;
    public final MutableState<Boolean> dismissedState;

    public PreferenceDismissAction(SharedPreferences sharedPreferences, MutableState<Boolean> mutableState, int actionType) {
        this.actionType = actionType;
        this.preferences = sharedPreferences;
        this.dismissedState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (actionType) {
            case 0:
                SharedPreferences sharedPreferences = preferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String str = "hide_legal_tip";
                editor.putBoolean(str, true).apply();

                Boolean bool = Boolean.FALSE;
                // The state is updated directly, so composables reading dismissedState react at
                // once without rereading the preference.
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
