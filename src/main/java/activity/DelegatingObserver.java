/*
 * A lifecycle observer that dispatches on kind. Kind 0 forwards every event, along with its
 * back-pressed dispatcher and host activity, to HostActivity.observeBackPressed. Any other kind
 * removes a listener from its registry once the lifecycle is destroyed. Each Object field must
 * hold the type that its kind casts it to.
 */
package activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import listeners.ListenerRegistry;
import listeners.RegistryListener;

public final class DelegatingObserver implements LifecycleEventObserver {
    public final Object first;
    public final Object second;
    public final int kind;

    public DelegatingObserver(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (kind) {
            case 0:
                HostActivity.observeBackPressed((BackPressedDispatcher) this.first, (HostActivity) this.second, source, event);
                return;
            default:
                ListenerRegistry owner = (ListenerRegistry) this.first;
                RegistryListener listener = (RegistryListener) this.second;
                // Only ON_DESTROY unregisters the listener; every other event is ignored.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    owner.removeListener(listener);
                    return;
                }
                return;
        }
    }
}
