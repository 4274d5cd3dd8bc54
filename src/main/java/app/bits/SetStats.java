/*
 * Holds a set's hash and bit length, both starting at zero.
 */
package app.bits;

public final class SetStats {
    public transient int hash = 0;
    public transient int length = 0;
}
