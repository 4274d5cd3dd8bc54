/*
 * Ties a StateHolder's enabled flag to a lifecycle. The holder is enabled on start and disabled on
 * stop. On destroy the holder is cancelled and this observer is passed to the registry's b method,
 * which close also calls.
 */
package activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.p_2;

public final class LifecycleRegistration implements LifecycleEventObserver, AutoCloseable {
    public final StateHolder owner;
    public final p_2 registry;

    public LifecycleRegistration(StateHolder stateHolder, BackPressedDispatcher backPressedDispatcher, p_2 lifecycle) {
        this.owner = stateHolder;
        this.registry = lifecycle;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        this.registry.b(this);
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            this.owner.setEnabled(true);
        } else if (event == Lifecycle.Event.ON_STOP) {
            this.owner.setEnabled(false);
        }
        // This check stands apart from the start/stop branch, and cancel runs before the observer
        // is handed to b.
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.owner.cancel();
            this.registry.b(this);
        }
    }
}
