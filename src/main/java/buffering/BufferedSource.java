/*
 * Wraps a RadioMode reader with a Buffer so callers can ask for a byte count and have the reader
 * pulled in 8192-byte steps until the buffer holds enough bytes or the reader returns -1. Once
 * close has set closed, request and exhausted both throw IllegalStateException. close also marks
 * the reader finished and discards whatever is still buffered.
 */
package buffering;

import java.io.EOFException;

import s1.HashCombiner;

public final class BufferedSource implements Source {
    public final RadioMode source;
    public final Buffer buffer;
    public boolean closed;

    public BufferedSource(RadioMode source) {
        this.source = source;
        this.buffer = new Buffer();
    }

    @Override
    public final Buffer getBuffer() {
        return this.buffer;
    }

    @Override
    public final void close() throws EOFException {
        // Makes close idempotent, so a second call does not repeat the skip or touch the reader.
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.source.finished = true;
        this.buffer.skip(this.buffer.size);
    }

    @Override
    public final boolean request(long byteCount) {
        if (this.closed) {
            throw new IllegalStateException("Source is closed.");
        }
        if (byteCount < 0) {
            throw new IllegalArgumentException(HashCombiner.concatLong(byteCount, "byteCount: ").toString());
        }
        // Loops because one read may add fewer bytes than are still missing; e.g. byteCount 20000
        // with an empty buffer needs at least three reads, since two reads give at most 16384
        // bytes.
        while (this.buffer.size < byteCount) {
            if (this.source.read(this.buffer, 8192L) == -1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        return "buffered(" + this.source + ")";
    }

    @Override
    public final boolean exhausted() {
        if (this.closed) {
            throw new IllegalStateException("Source is closed.");
        }
        // Reads only when the buffer is empty; a read that returns anything other than -1 makes
        // the result false.
        return this.buffer.exhausted() && this.source.read(this.buffer, 8192L) == -1;
    }
}
