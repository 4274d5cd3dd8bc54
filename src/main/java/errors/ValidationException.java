/*
 * Final subclass of f_2 whose one constructor forwards a message.
 */
package errors;

import fk.f_2;

public final class ValidationException
        extends f_2 {

    public ValidationException(String message) {

        super(message);
    }
}
