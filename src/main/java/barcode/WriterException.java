/*
 * A checked exception that can be built with or without a detail message.
 */
package barcode;

public final class WriterException extends Exception {

    public WriterException() {
    }

    public WriterException(String str) {
        super(str);
    }
}
