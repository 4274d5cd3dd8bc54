/*
 * Permits unsafe intent launches on a StrictMode VM policy builder and returns that builder, so
 * calls can be chained.
 */
package strictmode;

import android.os.StrictMode;

public abstract class StrictModeCompat {

    public static StrictMode.VmPolicy.Builder permitUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}
