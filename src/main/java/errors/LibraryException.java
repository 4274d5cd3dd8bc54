/*
 * Final subclass of b7.g_2 whose constructors only forward a message and an optional cause.
 */
package errors;

import b7.g_2;

public final class LibraryException extends g_2 {

    public LibraryException(String message) {
        super(message);

    }

    public LibraryException(String message, Throwable cause) {
        super(message, cause);

    }
}
