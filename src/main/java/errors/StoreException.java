/*
 * Final CacheException subtype, so it is unchecked; both constructors pass the message and cause
 * straight up.
 */
package errors;

public final class StoreException
        extends CacheException {

    public StoreException(String message) {

        super(message);
    }

    public StoreException(String message, Throwable cause) {

        super(message, cause);
    }
}
