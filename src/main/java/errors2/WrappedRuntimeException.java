/*
 * Unchecked carrier for another throwable. unwrap throws a runtime cause directly and turns
 * anything else into a CheckedWrapper.
 */
package errors2;

import exceptions.CheckedWrapper;

public final class WrappedRuntimeException extends RuntimeException {
   /**
    * For a wrapper whose cause is a RuntimeException, this never returns, because the cause is
    * thrown. Every other exception, including a wrapper whose cause is checked or null, comes back
    * inside a CheckedWrapper.
    */
   public static CheckedWrapper unwrap(RuntimeException exception) {
      if (exception instanceof WrappedRuntimeException) {
         Throwable cause = exception.getCause();
         if (cause instanceof RuntimeException) {
            throw (RuntimeException)cause;
         } else {
            return new CheckedWrapper(cause);
         }
      } else {
         return new CheckedWrapper(exception);
      }
   }

   // The wrapper itself carries no stack trace
   @Override
   public final synchronized Throwable fillInStackTrace() {
      // Skipping the stack capture makes the wrapper cheap to create; the cause keeps its own
      // trace.
      return this;
   }

   public WrappedRuntimeException(Throwable cause) {
      super(cause);
   }
}
