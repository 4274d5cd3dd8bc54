/*
 * A one-argument callback that turns a new control value into an updated AppSettings and hands it
 * to callback. Variants 0 to 6 read a Boolean; any other variant reads a Float. Each branch calls
 * AppSettings.copy with the changed values. The int argument is 1023 with one bit cleared for each
 * slot that carries a value. For example, 1007 = 1023 − 16 clears bit 4, which matches z in the
 * fifth boolean slot.
 */
package app.settings;

import kotlin.Unit;

import vg.d_2;

public final class StateUpdateCallback implements d_2 {

    public final int variant;
    public final AppSettings state;
    public final d_2 callback;

    public StateUpdateCallback(AppSettings appSettings, d_2 function1, int i) {
        this.variant = i;
        this.state = appSettings;
        this.callback = function1;
    }

    /**
     * Both constructors set the same three fields; only the parameter order differs.
     */
    public StateUpdateCallback(d_2 function1, AppSettings appSettings, int i) {
        this.variant = i;
        this.callback = function1;
        this.state = appSettings;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0: {
                boolean z = ((Boolean) obj).booleanValue();
                AppSettings currentState = state;
                d_2 onStateChange = callback;

                AppSettings settings = AppSettings.copy(currentState, false, false, false, false, z, false, false, null, 0.0f, 1007);
                // The result is handed to callback and not stored, so state stays the snapshot
                // taken at construction and each invocation builds on it.
                onStateChange.invoke(settings);
                return Unit.INSTANCE;
            }
            case 1: {
                boolean z2 = ((Boolean) obj).booleanValue();
                AppSettings currentState2 = state;
                d_2 onStateChange2 = callback;

                // Turning the first flag off forces the third to false; turning it on keeps the
                // current autoRangeChart. The mask 1018 = 1023 − 1 − 4 clears bits 0 and 2 for
                // those two slots.
                AppSettings settings2 = AppSettings.copy(currentState2, z2, false, !z2 ? false : currentState2.autoRangeChart, false, false, false, false, null, 0.0f, 1018);
                onStateChange2.invoke(settings2);
                return Unit.INSTANCE;
            }
            case 2: {
                boolean z3 = ((Boolean) obj).booleanValue();
                AppSettings currentState3 = state;
                d_2 onStateChange3 = callback;

                AppSettings settings3 = AppSettings.copy(currentState3, false, z3, false, false, false, false, false, null, 0.0f, 1021);
                onStateChange3.invoke(settings3);
                return Unit.INSTANCE;
            }
            case 3: {
                boolean z4 = ((Boolean) obj).booleanValue();
                AppSettings currentState4 = state;
                d_2 onStateChange4 = callback;

                AppSettings settings4 = AppSettings.copy(currentState4, false, false, false, false, false, z4, false, null, 0.0f, 991);
                onStateChange4.invoke(settings4);
                return Unit.INSTANCE;
            }
            case 4: {
                boolean z5 = ((Boolean) obj).booleanValue();
                AppSettings currentState5 = state;
                d_2 onStateChange5 = callback;

                AppSettings settings5 = AppSettings.copy(currentState5, false, false, false, false, false, false, z5, null, 0.0f, 959);
                onStateChange5.invoke(settings5);
                return Unit.INSTANCE;
            }
            case 5: {
                boolean z6 = ((Boolean) obj).booleanValue();
                AppSettings currentState6 = state;
                d_2 onStateChange6 = callback;

                // This is the reverse link: setting the third flag true forces the first on, and
                // false leaves the first at its current enableSignalChart. For example, true with
                // the chart off gives both true.
                AppSettings settings6 = AppSettings.copy(currentState6, z6 ? true : currentState6.enableSignalChart, false, z6, false, false, false, false, null, 0.0f, 1018);
                onStateChange6.invoke(settings6);
                return Unit.INSTANCE;
            }
            case 6: {
                boolean z7 = ((Boolean) obj).booleanValue();
                AppSettings currentState7 = state;
                d_2 onStateChange7 = callback;

                AppSettings settings7 = AppSettings.copy(currentState7, false, false, false, z7, false, false, false, null, 0.0f, 1015);
                onStateChange7.invoke(settings7);
                return Unit.INSTANCE;
            }
            default: {
                // Any variant above 6 casts to Float, so a Boolean here throws ClassCastException.
                // The mask 767 = 1023 − 256 clears bit 8, the float slot.
                float f = ((Float) obj).floatValue();
                AppSettings currentState8 = state;
                d_2 onStateChange8 = callback;

                AppSettings settings8 = AppSettings.copy(currentState8, false, false, false, false, false, false, false, null, f, 767);
                onStateChange8.invoke(settings8);
                return Unit.INSTANCE;
            }
        }
    }
}
