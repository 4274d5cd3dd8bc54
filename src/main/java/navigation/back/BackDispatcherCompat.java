/*
 * Concrete input that registers a back callback with an OnBackInvokedDispatcher at a fixed
 * priority, using the base class's registration logic.
 */
package navigation.back;

import android.window.OnBackInvokedDispatcher;

/**
 * Input to manage the OnBackInvokedCallback registration of an OnBackInvokedDispatcher.
 */
public final class BackDispatcherCompat extends OnBackInvokedInput {
    public BackDispatcherCompat(OnBackInvokedDispatcher dispatcher, int priority) {
        super(dispatcher, priority);
    }
}
