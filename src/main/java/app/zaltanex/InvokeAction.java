/*
 * Wraps a one-argument function and a PowerLevelState into a no-argument callback that calls the
 * function with that state and returns Unit; both variant values behave the same.
 */
package app.zaltanex;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class InvokeAction implements Function0 {
    public final int variant;
    public final Function1 action;
    /**
     * Captured once, so every invoke passes the same PowerLevelState instance.
     */
    public final PowerLevelState argument;

    public InvokeAction(Function1 action, PowerLevelState argument, int variant) {
        this.variant = variant;
        this.action = action;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.action.invoke(this.argument);
                return Unit.INSTANCE;
            default:
                this.action.invoke(this.argument);
                return Unit.INSTANCE;
        }
    }
}
