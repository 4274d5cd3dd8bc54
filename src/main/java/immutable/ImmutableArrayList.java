/*
 * List over the first count slots of an array it keeps by reference; slots at or past count are
 * ignored. Offsets run from 0 to count, so copyInto and get only touch that prefix.
 */
package immutable;

import bounds.IndexChecks;

import java.util.Objects;

public final class ImmutableArrayList extends ImmutableList {

    /**
     * Shared instance with count 0 and an empty array.
     */
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(0, new Object[] { });

    /** input elements */
    public final transient Object[] elements;
    /** the number of elements in use */
    public final transient int count;

    public ImmutableArrayList(int count, Object[] someElements) {
        this.elements = someElements;
        this.count = count;
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }

    @Override
    public final int startOffset() {
        return 0;
    }

    @Override
    public final int endOffset() {
        return count;
    }

    @Override
    public final int copyInto(Object[] dest) {
        System.arraycopy(elements, 0, dest, 0, count);
        return count;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, count);
        // A null slot inside the range raises NullPointerException instead of returning null.
        return Objects.requireNonNull(elements[i]);
    }

    @Override
    public final int size() {
        return count;
    }

}
