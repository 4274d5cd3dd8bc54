/*
 * Cancellation exceptions that skip stack capture: fillInStackTrace sets a preset array chosen by
 * stackTraceMode (the empty AnnotatedClipboard array for 0, k.a for 1, q2.b_2.a otherwise) and
 * returns this.
 */
package app.text.parcel;

import java.util.concurrent.CancellationException;

import o1.k;

public abstract class SilentCancellationException extends CancellationException {

    public final int stackTraceMode;

    public SilentCancellationException(String message, int mode) {
        super(message);
        this.stackTraceMode = mode;
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        // Throwable's constructor calls this method before stackTraceMode is assigned, so that
        // first call sees mode 0.
        switch (this.stackTraceMode) {
            case 0:
                setStackTrace(AnnotatedClipboard.emptyStackTrace);
                break;
            case 1:
                setStackTrace(k.a);
                break;
            default:
                setStackTrace(q2.b_2.a);
                break;
        }
        return this;
    }
}
