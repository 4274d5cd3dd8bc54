/*
 * On class load, builds one l7.d_2 whose b is holder.p() when h5.h_2.d() is true, and null
 * otherwise.
 */
package app.ui2;

public final class Constants {

    public static final l7.d_2 defaultHolder;

    static {
        l7.d_2 holder;
        holder = new l7.d_2('\0', 3);
        holder.b = h5.h_2.d() ? holder.p() : null;
        defaultHolder = holder;
    }
}
