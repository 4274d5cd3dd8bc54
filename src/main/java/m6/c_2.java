/*
 * Closeable interface with index-plus-value methods for double, long, byte array and String, one
 * index-only method, and one that takes no arguments.
 */
package m6;

import java.io.Closeable;

public interface c_2 extends Closeable {

    void c(int index, double value);

    void e(int index, long value);

    void f(int index, byte[] value);

    void h(int index);

    void k();

    void s(int index, String value);
}
