/*
 * Closeable interface whose methods take SQL text or a d_2 query. Both query forms return an
 * Android Cursor, and one also takes a CancellationSignal; t takes SQL text and returns an e_2.
 */
package m6;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface a_2 extends Closeable {

    boolean G();

    void I();

    void J();

    void T();

    boolean g0();

    boolean isOpen();

    boolean j();

    void l();

    Cursor n0(d_2 query);

    void q();

    void r(String sql);

    e_2 t(String sql);

    Cursor u(d_2 query, CancellationSignal cancellationSignal);

    void x();
}
