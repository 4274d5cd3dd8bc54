/*
 * Immutable value grouping a title resource with the NR and LTE band-row lists.
 */
package app.playback;

import java.util.List;

public final class LockSpec {
    public final List<LockRow> lteBands;
    public final List<LockRow> nrBands;
    public final int titleRes;

    /**
     * Constructor order is title, NR list, then LTE list, which differs from the field declaration
     * order.
     */
    public LockSpec(int i10, List<LockRow> list, List<LockRow> list2) {
        this.titleRes = i10;
        this.nrBands = list;
        this.lteBands = list2;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LockSpec) {
                LockSpec lockSpec = (LockSpec) obj;
                // List.equals compares rows in order through LockRow.equals, so the same rows in
                // another order make two specs unequal.
                if (this.titleRes == lockSpec.titleRes && this.nrBands.equals(lockSpec.nrBands) && this.lteBands.equals(lockSpec.lteBands)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines titleRes, the NR list and the LTE list with the 31 multiplier, consistent with
        // equals.
        return this.lteBands.hashCode() + (Integer.hashCode(this.titleRes) * 31 + this.nrBands.hashCode()) * 31;
    }

    public final String toString() {
        return "LockSpec(titleRes=" + this.titleRes + ", nr=" + this.nrBands + ", lte=" + this.lteBands + ")";
    }
}
