/*
 * Base for handlers registered with a NavigationEventDispatcher; subclasses receive gesture start,
 * progress, cancel and completion calls. setEnabled and remove keep the dispatcher's BandNames
 * manager in sync: an enabled change triggers updateEnabled, and removal clears any gesture this
 * input owns before detaching.
 */
package navigation.back;

import bo.HandlerInfo;

/**
 * An input callback that can be registered with a [NavigationEventDispatcher] to handle navigation events.
 */
public abstract class NavigationInput {

    public HandlerInfo info;
    public boolean enabled;
    public NavigationEventDispatcher dispatcher;

    /**
     * Sets the enabled state of the navigation input.
     *
     * @param value true to enable, false to disable.
     */
    public final void setEnabled(boolean value) {
        if (enabled != value) {
            enabled = value;
            // Without a dispatcher there is no manager to notify, so only the flag changes.
            BandNames mgr = dispatcher != null ? dispatcher.manager : null;
            if (mgr != null) {
                mgr.updateEnabled();
            }
        }
    }

    /**
     * Removes this navigation input from its dispatcher.
     */
    public final void remove() {
        // handlers.remove returns false when this input is not registered there, so a repeated
        // remove does nothing.
        if (dispatcher != null && dispatcher.handlers.remove(this)) {
            BandNames manager = dispatcher.manager;
            boolean candidate = equals(manager.handlerOwner);
            // When this input owns the current gesture it gets onBackCancelled if phase is -1, and
            // the manager's owner, phase and stateHandler are reset.
            if (candidate) {
                if (manager.phase == -1) {
                    onBackCancelled();
                }
                manager.handlerOwner = null;
                manager.phase = 0;
                manager.stateHandler = null;
            }
            manager.signalHandlers.remove(this);
            manager.notifyHandlers.remove(this);
            // Detached before updateEnabled, so later setEnabled calls no longer reach this
            // manager.
            dispatcher = null;
            manager.updateEnabled();
        }
    }

    /**
     * Called when a back/navigation gesture is cancelled.
     */
    public abstract void onBackCancelled();

    public abstract void onBackStarted(NavigationEvent event);

    public abstract void onBackProgressed(NavigationEvent event);

    /**
     * Called when the ongoing back gesture is completed for this handler.
     */
    public abstract void onStateChanged();
}
