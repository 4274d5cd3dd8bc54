/*
 * Buffered byte source: exposes its buffer, fills on request, reports end.
 */
package buffering;

public interface Source extends AutoCloseable {
    Buffer getBuffer();

    boolean request(long byteCount);

    boolean exhausted();
}
