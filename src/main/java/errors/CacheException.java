/*
 * Unchecked exception with a message and an optional cause; StoreException builds on it.
 */
package errors;

public class CacheException
        extends RuntimeException {

    public CacheException(String message) {
        super(message);

    }

    public CacheException(String message, Throwable cause) {
        super(message, cause);

    }
}
