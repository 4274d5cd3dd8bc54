/*
 * An activity that calls finish straight after the base onCreate, so it closes as soon as it is
 * created.
 */
package be.prilalio.vpnhotspot.util;

import android.app.Activity;
import android.os.Bundle;

public final class SelfDismissActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
