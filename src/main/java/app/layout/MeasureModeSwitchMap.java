/*
 * Sizes the table to LayoutState's constant count and sets only slot 4 to 1. If Measuring is
 * missing, the NoSuchFieldError leaves the table all zero.
 */
package app.layout;

// Ordinal lookup table for switches over LayoutState.
public abstract class MeasureModeSwitchMap {
    public static final int[] layoutStateMap;

    static {
        int[] map = new int[LayoutState.values().length];
        try {
            LayoutState measuring = LayoutState.Measuring;
            map[4] = 1;
        } catch (NoSuchFieldError e) {
        }
        layoutStateMap = map;
    }
}
