/*
 * Holds a hash map and a tree map and compares them as a pair.
 */
package schema;

import java.util.HashMap;
import java.util.TreeMap;

public final class MapPair
{

    public HashMap hashMap;

    public TreeMap treeMap;

    @Override
    public final boolean equals(final Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof MapPair))
        {
            return false;
        }
        final MapPair other = (MapPair) o;
        // Both maps are dereferenced directly, so they must be non-null before equals or hashCode
        // is called, or a NullPointerException follows.
        return this.hashMap.equals(other.hashMap) && this.treeMap.equals(other.treeMap);
    }

    @Override
    public final int hashCode()
    {
        // With map hashes h1 and h2 the result is h2 + (h1 + 59) * 59; for two empty maps that is
        // 3481.
        int result = this.hashMap.hashCode() + 59;
        return this.treeMap.hashCode() + result * 59;
    }

}
