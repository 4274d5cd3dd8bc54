/*
 * Function2 callback stored as a recompose scope's update block. When invoked with a Composer, it
 * calls the host's renderContent again with the stored content and newly computed changed flags,
 * then returns Unit.
 */
package app.compose.state;

import functions.Function0;
import functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.RuntimeHelpers;

/** Recomposition callback that renders the host's content again. */
public final class ComposeLambda
        implements Function2 {
    public final Function0 content;
    public final ComposeStateHost holder;
    public final int index;

    public ComposeLambda(ComposeStateHost holder, Function0 content, int use_node, int index) {
        this.index = index;
        this.holder = holder;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object current) {
        int caseIndex = index;
        Composer composer2 = (Composer) composer;
        ((Integer) current).getClass();
        // Both branches compute flags from the constant 7 and render the host's content. The index
        // only chooses which branch runs. Casting current to Integer fails first if it is not one.
        switch (caseIndex) {
            case 0: {
                int value = RuntimeHelpers.updateChangedFlags(7);
                holder.renderContent(content, composer2, value);
                return Unit.INSTANCE;
            }
            default: {
                int i = RuntimeHelpers.updateChangedFlags(7);
                holder.renderContent(content, composer2, i);
                return Unit.INSTANCE;
            }
        }
    }
}
