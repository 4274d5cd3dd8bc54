/*
 * Ties enabled state to registration of one platform OnBackInvokedCallback: enabling registers it
 * at the given priority, disabling unregisters it, and the registered flag prevents duplicate
 * register or unregister calls. The callback type is picked from the SDK level at construction.
 */
package navigation.back;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.network.v_2;

/**
 * Input to manage the [OnBackInvokedCallback] registration of an [OnBackInvokedDispatcher].
 */
public abstract class OnBackInvokedInput extends OnBackInput {

    public final OnBackInvokedDispatcher invokedDispatcher;
    public final int priority;
    public final OnBackInvokedCallback callback;
    public boolean registered;

    public OnBackInvokedInput(OnBackInvokedDispatcher invokedDispatcher, int priority) {
        this.invokedDispatcher = invokedDispatcher;
        this.priority = priority;
        int sdk = Build.VERSION.SDK_INT;
        // On SDK 33 exactly a v_2 callback wraps this input; every other level uses
        // AnimatedBackCallback.
        if (sdk == 33) {
            callback = new v_2(3, this);
        } else {
            callback = new AnimatedBackCallback(this);
        }
    }

    @Override
    public final void onEnabledChanged(boolean value) {
        if (value && !registered) {
            invokedDispatcher.registerOnBackInvokedCallback(priority, callback);
            registered = true;
        } else if (!value && registered) {
            invokedDispatcher.unregisterOnBackInvokedCallback(callback);
            registered = false;
        }
    }
}
