/*
 * Immutable box around a single int, fixed at construction.
 */
package app.db;

public final class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
