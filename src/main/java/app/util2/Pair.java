/*
 * Holds two final slots; the constructors that take fewer arguments fill each missing slot with
 * n1.b_2.a.
 */
package app.util2;

public final class Pair {

    public final Object first;

    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Pair() {
        this(n1.b_2.a,
                n1.b_2.a);
    }

    public Pair(Object first) {
        this(first, n1.b_2.a);
    }
}
