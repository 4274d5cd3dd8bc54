/*
 * Creates objects for a DispatcherHost, chosen by kind. Kind 0 builds a BackCallback, adds it to
 * the host's back-pressed dispatcher callbacks and returns it. Any other kind returns a new
 * BackPressedDispatcher that wraps a j0_2 built from 3 and the host.
 */
package activity;

import androidx.lifecycle.j0_2;

import functions.Factory;

import handlers.BackCallback;

public final class BackPressedFactory implements Factory {
    public final int kind;
    public final DispatcherHost owner;

    public BackPressedFactory(DispatcherHost dispatcherHost, int kind) {
        this.kind = kind;
        this.owner = dispatcherHost;
    }

    @Override // functions.Factory
    public final Object create() {
        switch (this.kind) {
            case 0:
                BackCallback callback = new BackCallback();
                this.owner.getOnBackPressedDispatcher().callbacks.add(callback);
                return callback;
            default:
                j0_2 factory = new j0_2(3, owner);
                return new BackPressedDispatcher(factory);
        }
    }
}
