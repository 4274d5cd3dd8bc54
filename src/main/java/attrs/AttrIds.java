/*
 * Holds one constant int in the static array ATTR_IDS. Java arrays are mutable, so callers can
 * overwrite it.
 */
package attrs;

public abstract class AttrIds {

    public static final int[] ATTR_IDS = new int[]{
        2130969826,
    };

}
