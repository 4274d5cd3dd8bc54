/*
 * A toggle listener that ignores every change to the enabled state.
 */
package activity;

import handlers.ToggleListener;

public final class NoOpToggleListener extends ToggleListener {
    @Override // handlers.ToggleListener
    public final void onEnabledChanged(boolean enabled) {
    }
}
