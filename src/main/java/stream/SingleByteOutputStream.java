/*
 * Base OutputStream that turns write(int) into a one-byte array write through the subclass,
 * keeping only the low eight bits of the value.
 */
package stream;

import java.io.IOException;
import java.io.OutputStream;

public abstract class SingleByteOutputStream extends OutputStream {

    public final byte[] buffer = new byte[1];

    @Override
    public final void write(int b)
            throws IOException {
        buffer[0] = (byte) (b & 255);
        write(buffer, 0, 1);
    }
}
