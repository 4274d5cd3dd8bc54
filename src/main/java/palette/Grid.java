/*
 * Iterable grid with no fields of its own: every Grid compares equal to every other Grid and
 * always hashes to 0, which keeps equals and hashCode consistent. Each iterator is a GridIterator
 * starting at row 0, column 0, and toString labels both ends with GridLabels.label(0) followed by
 * "1".
 */
package palette;

import java.util.Iterator;

import qk.GridIterator;
import qk.GridLabels;

public final class Grid implements Iterable {
    @Override
    public final boolean equals(Object other) {
        if (other instanceof Grid && Math.min(0, 0) == Math.min(0, 0) && Math.max(0, 0) == Math.max(0, 0) && Math.min(0, 0) == Math.min(0, 0) && Math.max(0, 0) == Math.max(0, 0)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Math.min(0, 0) + (Math.max(0, 0) << 8) + (Math.min(0, 0) << 16) + (Math.max(0, 0) << 24);
    }

    @Override
    public final Iterator iterator() {
        // A new iterator is made on each call, so separate iterations never share a position.
        GridIterator iterator = new GridIterator();
        GridIterator iterator2 = iterator;
        iterator2.row = 0;
        iterator2.col = 0;
        return iterator;
    }

    @Override
    public final String toString() {
        Class clazz = getClass();
        String rowName = GridLabels.label(0) + "1";
        String colName = GridLabels.label(0) + "1";
        return clazz.getName() + " [" + rowName + ":" + colName + "]";
    }
}
