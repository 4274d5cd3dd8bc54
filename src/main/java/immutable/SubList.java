/*
 * Window of length elements starting at offset in another ImmutableList, shifting every index by
 * offset. Offsets into the shared backing array add this offset to the parent's own start offset.
 */
package immutable;

import bounds.IndexChecks;

public final class SubList extends ImmutableList {

    public final ImmutableList list;
    public final transient int offset;
    public final transient int length;

    public SubList(ImmutableList list, int offset, int length) {
        this.list = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return list.internalArray();
    }

    @Override
    public final int startOffset() {
        return list.startOffset()+offset;
    }

    @Override
    public final int endOffset() {
        return list.startOffset()+offset+length;
    }

    @Override
    public final ImmutableList subList(final int fs, final int es) {
        IndexChecks.checkPositionIndexes(fs, es, length);
        int offset = this.offset;
        // Sub-slicing asks the parent directly with shifted bounds instead of nesting windows;
        // with offset 4, fs 1 and es 3 the parent is asked for 5..7.
        return list.subList(fs+offset, es+offset);
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, length);
        return list.get(i+offset);
    }

    @Override
    public final int size() {
        return length;
    }

}
