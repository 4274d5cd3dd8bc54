/*
 * Modifier node that prints as <tail> and keeps active true from onAttach until onDetach.
 */
package app.layout;

import nodes.ModifierNode;

public final class
TailModifierNode extends ModifierNode {
    public boolean active;

    @Override
    public final void onAttach() {
        active = true;
    }

    @Override
    public final void onDetach() {
        active = false;
    }

    @Override
    public final String toString() {
        return "<tail>";
    }
}
