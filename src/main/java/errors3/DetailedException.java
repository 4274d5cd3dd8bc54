/*
 * Runtime exception that carries a growing text buffer of details beside its message and cause.
 * withMessage reuses a detailed exception or wraps another one, then appends a line to its
 * details; both printStackTrace overloads print the details after the normal trace.
 */
package errors3;

import java.io.PrintStream;
import java.io.PrintWriter;

public class DetailedException extends RuntimeException {

    public final StringBuffer details;

    public DetailedException(Exception ex, String message) {
        super(message==null ? (ex==null ? null : ex.getMessage()) : message, ex);
        // Copying the wrapped instance's details keeps its earlier lines when one detailed
        // exception is wrapped in another.
        if (ex instanceof DetailedException) {
            String m = ((DetailedException) ex).details.toString();
            details = new StringBuffer(200+m.length());
            details.append(m);
        } else {
            details = new StringBuffer(200);
        }
    }

    public static DetailedException withMessage(Exception ex, String message) {
        DetailedException e = ex instanceof DetailedException ?
            (DetailedException) ex : new DetailedException(ex, null);
        if (message == null) {
            throw new NullPointerException("str == null");
        }
        StringBuffer buffer = e.details.append(message);
        // Each message ends up on its own line, so appending "a" then "b" gives "a\nb\n".
        if (!message.endsWith("\n")) {
            buffer.append('\n');
        }
        return e;
    }

    @Override
    public final void printStackTrace(PrintStream s) {
        super.printStackTrace(s);
        s.println(details);
    }

    @Override
    public final void printStackTrace(PrintWriter s) {
        super.printStackTrace(s);
        s.println(details);
    }

}
