/*
 * Zero int default, and zero constraints, which pack to only the top bit.
 */
package app.layout;

public abstract class LayoutConstants {
    public static final int DEFAULT_INT = 0;
    public static final long DEFAULT_CONSTRAINTS = PackedConstraints
            .packConstraints(0, 0,0, 0);
}
