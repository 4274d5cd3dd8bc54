/*
 * Step that registers itself with ClassInit when the class is initialised, accepts every context,
 * and throws ClassCastException from apply for any element.
 */
package steps;

import context.StepContext;
import handler.StepHandler;
import records.Element;
import support.ClassInit;

public final class UnreachableStepA extends DefaultStep implements StepHandler {

    static {
        ClassInit.register(UnreachableStepA.class);
    }

    @Override
    public final void apply(StepContext ctx, Element item) {
        throw new ClassCastException();
    }

}
