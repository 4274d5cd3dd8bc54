/*
 * Base measure policy in which each of the four intrinsic size queries throws an
 * IllegalStateException carrying the stored message. measure itself is left to subclasses.
 */
package app.layout;

import java.util.List;

import measure.IntrinsicScope;
import measure.MeasurePolicy;

public abstract class ErrorMeasurePolicy
        implements MeasurePolicy {
    public final String message;

    /**
     * The message must be non-null: each query calls toString on it, so a null message would raise
     * a NullPointerException instead of the intended error.
     */
    public ErrorMeasurePolicy(String message) {
        this.message = message;
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, List measurables, int width) {
        throw new IllegalStateException(message.toString());
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, List measurables, int width) {
        throw new IllegalStateException(message.toString());
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, List measurables, int height) {
        throw new IllegalStateException(message.toString());
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, List measurables, int height) {
        throw new IllegalStateException(message.toString());
    }
}
