/*
 * Adds two Integers, and serves as the merge function for occurrence counts in RetryPredicate.
 */
package app.filelock;

import java.util.function.BiFunction;

public final class SumFunction implements BiFunction {
   @Override
   public final Object apply(Object left, Object right) {
      return Integer.sum((Integer)left, (Integer)right);
   }
}
