/*
 * Reversed view of another ImmutableList that maps each index i to size-1-i in the wrapped list.
 * Reversing it again returns the wrapped list itself, and contains delegates unchanged because
 * order does not matter to it.
 */
package immutable;

import bounds.IndexChecks;

public final class ReverseList extends ImmutableList {

    public final transient ImmutableList list;

    public ReverseList(ImmutableList list) {
        this.list = list;
    }

    @Override
    public final boolean contains(Object obj) {
        return list.contains(obj);
    }

    @Override
    public final ImmutableList reverse() {
        return list;
    }

    @Override
    public final ImmutableList subList(int fs, int es) {
        ImmutableList list = this.list;
        IndexChecks.checkPositionIndexes(fs, es, list.size());
        // Positions fs..es here are size-es..size-fs in the wrapped list; with size 5, fs 1 and es
        // 3 the wrapped range is 2..4, which is then reversed.
        return list.subList(list.size()-es, list.size()-fs).reverse();
    }

    @Override
    public final Object get(int i) {
        ImmutableList list = this.list;
        IndexChecks.checkElementIndex(i, list.size());
        return list.get(list.size()-1-i);
    }

    @Override
    public final int indexOf(Object obj) {
        final ImmutableList list = this.list;
        // The first match in reversed order is the last match in the wrapped list.
        final int i = list.lastIndexOf(obj);
        return i>=0 ? list.size()-1-i : -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        final ImmutableList list = this.list;
        final int i = list.indexOf(obj);
        return i>=0 ? list.size()-1-i : -1;
    }

    @Override
    public final int size() {
        return list.size();
    }

}
