/*
 * Base InputStream that serves read() through the subclass's array read using a one-byte scratch
 * array, and keeps a running byte total in count.
 */
package stream;

import java.io.IOException;
import java.io.InputStream;

public abstract class CountingInputStream extends InputStream {

    public final byte[] singleByte = new byte[1];

    public long count = 0L;

    public final void addCount(long size) {
        // -1, the end-of-stream result of read, is skipped, so read results can be passed straight
        // in.
        if (size != -1L) {
            count += size;
        }
    }

    @Override
    public final int read() throws IOException {
        final byte[] buffer = singleByte;
        if (read(buffer, 0, 1) == -1) {
            return -1;
        }
        // & 255 maps the signed byte to 0-255, so byte -1 becomes 255 and stays distinct from the
        // -1 end-of-stream result.
        return buffer[0] & 255;
    }
}
