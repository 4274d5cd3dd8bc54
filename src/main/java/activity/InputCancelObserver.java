/*
 * A lifecycle observer for a host activity. Kind 0 cancels pending input events on the window's
 * decor view when the activity stops. Any other kind passes every event to
 * HostActivity.observeLifecycle.
 */
package activity;

import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class InputCancelObserver implements LifecycleEventObserver {
    public final int kind;
    public final HostActivity host;

    public InputCancelObserver(HostActivity activity, int kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                if (event == Lifecycle.Event.ON_STOP) {
                    // getWindow can return null, and peekDecorView returns null instead of
                    // creating a decor view when none exists yet; in both cases the method just
                    // returns.
                    Window window = this.host.getWindow();
                    View peekDecorView = window != null ? window.peekDecorView() : null;
                    if (peekDecorView != null) {
                        peekDecorView.cancelPendingInputEvents();
                        return;
                    }
                    return;
                }
                return;
            default:
                HostActivity.observeLifecycle(this.host, source, event);
                return;
        }
    }
}
