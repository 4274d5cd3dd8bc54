/*
 * Read-only list iterator over an ImmutableList that fetches each element through get at the
 * cursor. The size is read once at construction, so hasNext and hasPrevious check against that
 * snapshot; add, remove and set always throw UnsupportedOperationException.
 */
package immutable;

import bounds.IndexChecks;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ImmutableListIterator implements ListIterator, Iterator {

    public final ImmutableList list;
    /** the cached #size from the list */
    public final int size;
    /** the position of the cursor */
    public int cursor;

    public ImmutableListIterator(ImmutableList list, int start) {
        int length = list.size();
        // start may equal the size, which puts the cursor after the last element; a size of 3
        // accepts starts 0 to 3.
        if (start<0 || length<start) {
            throw new IndexOutOfBoundsException(IndexChecks.badPositionIndex(start, length, "index"));
        }
        size = length;
        cursor = start;
        this.list = list;
    }

    public final Object elementAt(int i) {
        return list.get(i);
    }

    @Override
    public final void add(Object v) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() { return cursor < size; }

    @Override
    public final boolean hasPrevious() { return cursor > 0; }

    @Override
    public final Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        // Returns the element at the old cursor and then moves past it; previous decrements first,
        // so next followed by previous returns the same element.
        return elementAt(cursor++);
    }

    @Override
    public final int nextIndex() { return cursor; }

    @Override
    public final Object previous() {
        if (!hasPrevious()) throw new NoSuchElementException();
        return elementAt(--cursor);
    }

    @Override
    public final int previousIndex() { return cursor-1; }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object v) {
        throw new UnsupportedOperationException();
    }
}
