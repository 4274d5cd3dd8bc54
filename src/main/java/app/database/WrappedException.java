/*
 * Unchecked exception that tags a wrapped throwable with an ErrorSource; getCause returns the
 * throwable kept in its own field.
 */
package app.database;

public final class WrappedException extends RuntimeException {
  public final ErrorSource source;
  public final Throwable cause;

  public WrappedException(ErrorSource source, Throwable cause) {
    super(cause);
    this.source = source;
    this.cause = cause;
  }

  @Override
  public Throwable getCause() {
    return cause;
  }
}
