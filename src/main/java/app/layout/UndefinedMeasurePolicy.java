/*
 * Measure policy that fails every call. measure throws a fixed message, and the inherited
 * intrinsic queries throw the constructor's message.
 */
package app.layout;

import java.util.List;

import measure.LayoutScope;
import measure.MeasureResult;

public final class UndefinedMeasurePolicy extends ErrorMeasurePolicy {
    @Override
    public final MeasureResult measure(LayoutScope scope, List measurables, long constraints) {
        throw new IllegalStateException("Undefined measure and it is required");
    }

    public UndefinedMeasurePolicy(String message) {
        super(message);
    }
}
