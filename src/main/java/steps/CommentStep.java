/*
 * Step that is accepted only when the workbook's features include COMMENT, and whose apply throws
 * ClassCastException for any element.
 */
package steps;

import context.StepContext;
import enums.Feature;
import handler.StepHandler;
import records.Element;
import support.ClassInit;

public final class CommentStep extends DefaultStep implements StepHandler {
    
    static {
        // Registers the class with ClassInit when it is first initialised.
        ClassInit.register(CommentStep.class);
    }

    @Override
    public final void apply(StepContext ctx, Element item) {
        throw new ClassCastException();
    }

    @Override
    public final boolean accepts(StepContext ctx) {
        return ctx.workbook.features.contains(Feature.COMMENT);
    }

}
