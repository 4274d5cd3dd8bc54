/*
 * State object that reads and writes its current record through the RadioMode it wraps, so
 * wrappers over one source share that record. Equality is by identity, while hashCode follows the
 * wrapped state.
 */
package ui.drag;

import app.layout.StateObjectBase;

import u1.State;

public final class HandleWrapper extends StateObjectBase {
    public final RadioMode source;

    public HandleWrapper(RadioMode state) {
        this.source = state;
    }

    @Override
    public final boolean equals(Object other) {
        return other == this;
    }

    @Override
    public final State getState() {
        return source.state;
    }

    @Override
    public final void setState(State state) {
        // Checks the state's type and keeps it as the current record.
        StateImpl value = (StateImpl) state;
        source.state = value;
    }

    @Override
    public final int hashCode() {
        // Follows the current record, so the hash changes whenever setState replaces it.
        return source.state.hashCode();
    }
}
