/*
 * b() sets holder to true and stores a new true BooleanValue in state.b. a() stores the shared
 * falseValue in state.b and leaves holder unchanged.
 */
package app.ui2;

import g1.g1_2;

public final class ToggleListener extends h5.f_2 {

    public final g1_2 holder;

    public final l7.d_2 state;

    public ToggleListener(g1_2 stateHolder, l7.d_2 stateRef) {
        this.holder = stateHolder;
        this.state = stateRef;
    }

    @Override
    public final void a() {
        state.b = TextLayoutUtils.falseValue;
    }

    @Override
    public final void b() {
        holder.setValue(true);
        state.b = new BooleanValue(true);
    }
}
