/*
 * Base step whose filter accepts every context unless a subclass overrides accepts.
 */
package steps;

import context.StepContext;
import handler.StepFilter;

public abstract class DefaultStep implements StepFilter {

    @Override
    public boolean accepts(StepContext context) {
        return true;
    }
}
