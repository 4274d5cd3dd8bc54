/*
 * Closeable interface that hands out an a_2 from Q() and reports its database name.
 */
package m6;

import java.io.Closeable;

public interface b_2 extends Closeable {

    a_2 Q();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
