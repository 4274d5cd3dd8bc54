/*
 * Callback1 that reads the list element at the given index and always returns null; every kind
 * runs the same code.
 */
package app.callelia;

import java.util.List;

import functions.Callback1;

public final class ListItemGetter implements Callback1 {
    public final int kind;
    public final List items;

    public ListItemGetter(List list, int n) {
        this.kind = n;
        this.items = list;
    }

    @Override
    public final Object invoke(Object paramObject) {
        switch (this.kind) {
            default: {
                int index = ((Number)paramObject).intValue();
                // The element is read and discarded. A non-Number argument fails the cast, and an
                // index outside 0 to size minus 1 throws from List.get. This default branch covers
                // every kind other than 1, 2 and 3.
                this.items.get(index);
                return null;
            }
            case 1: {
                int index = ((Number)paramObject).intValue();
                this.items.get(index);
                return null;
            }
            case 2: {
                int index = ((Number)paramObject).intValue();
                this.items.get(index);
                return null;
            }
            case 3: {
                int index = ((Number)paramObject).intValue();
                this.items.get(index);
                return null;
            }
        }
    }
}
