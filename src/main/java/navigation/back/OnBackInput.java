/*
 * Input that finishes a back gesture through its dispatcher. onBackInvoked starts the gesture if
 * needed; then, if this input is the manager's stateHandler and phase is -1, it hands completion
 * to the owning NavigationInput, or to the one findHandler(-1) returns, or else to the
 * dispatcher's fallback runnable, and sets the manager state to IDLE.
 */
package navigation.back;

import activity.FallbackHandler;
import activity.FallbackRunner;

import app.flow3.ObservableValue;

/**
 * Input type used to receive navigation callbacks from a [NavigationEventDispatcher].
 */
public abstract class OnBackInput {

    public NavigationEventDispatcher dispatcher;
    public boolean inProgress;

    /**
     * Completes the current back gesture for this input, starting it first if needed.
     */
    public final void onBackInvoked() {
        NavigationEventDispatcher dispatcher = this.dispatcher;
        if (dispatcher == null) {
            throw new IllegalStateException("This input is not added to any dispatcher.");
        }
        // Starting first when no gesture is underway lets one invoke both start and complete it.
        if (!inProgress) {
            dispatcher.dispatchOnStarted(this, null);
        }
        BandNames manager = dispatcher.manager;
        FallbackHandler invokeBackHandler = dispatcher.fallbackHandler;
        boolean stateHandler = equals(manager.stateHandler);
        if (stateHandler && -1 == manager.phase) {
            NavigationInput handler = manager.handlerOwner;
            if (handler == null) {
                handler = manager.findHandler(-1);
            }
            // Manager state is cleared before the handler runs, so the handler sees no gesture
            // owner.
            manager.handlerOwner = null;
            manager.phase = 0;
            manager.stateHandler = null;
            if (handler == null) {
                ((FallbackRunner) invokeBackHandler.delegate).runnable.run();
            } else {
                handler.onStateChanged();
            }

            ObservableValue callback = manager.state;
            callback.update(null, NavigationEventState.IDLE);
        }
        // Cleared whether or not completion was dispatched.
        inProgress = false;
    }

    /**
     * Called when the enabled state of this callback changes.
     *
     * @param enabled the new enabled state.
     */
    public void onEnabledChanged(boolean enabled) {

    }
}
