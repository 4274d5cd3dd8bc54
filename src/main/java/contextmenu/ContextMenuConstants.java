/*
 * Holds two prebuilt o1.f_2 composable wrappers, one around ContextMenuLambda, plus the integer
 * helper calculatePosition.
 */
package contextmenu;

public abstract class ContextMenuConstants {

    public static final o1.f_2 primaryLambda =
            new o1.f_2(new ContextMenuLambda(), false, -1571120048);
    public static final o1.f_2 secondaryLambda =
            new o1.f_2(new ue.b_2(15), false, -1455401925);

    /**
     * If distance >= total, returns 0 when aligning and total - distance otherwise; other cases
     * mix padding, distance and total. For example, with padding 10, not aligning and total 100:
     * distance 4 gives 6, and distance 95 gives 0.
     */
    public static final int calculatePosition(int padding, boolean aligning, int distance, int total) {
        if (distance >= total) {
            if (aligning) {
                return 0;
            }
            return total - distance;
        }
        if (!aligning ? distance <= padding : total - distance > padding) {
            if (!aligning) {
                return padding - distance;
            }
        } else {
            if (aligning ? distance > padding : total - distance <= padding) {
                if (!aligning) {
                    return 0;
                }
                return total - distance;
            }
            if (aligning) {
                return padding - distance;
            }
        }
        return padding;
    }
}
