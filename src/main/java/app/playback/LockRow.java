/*
 * Immutable value for one band row: band name, bandwidth text and a note resource id, compared on
 * all three.
 */
package app.playback;

public final class LockRow {
    public final String band;
    public final String bandwidth;
    public final int noteResId;

    /**
     * Argument order differs from field order: the int is the note resource and the second string
     * is the bandwidth.
     */
    public LockRow(String str, int i10, String str2) {
        this.band = str;
        this.bandwidth = str2;
        this.noteResId = i10;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LockRow) {
                LockRow lockRow = (LockRow) obj;
                // Calls equals on this instance's strings, so a null band or bandwidth throws
                // NullPointerException instead of returning false.
                if (this.band.equals(lockRow.band) && this.bandwidth.equals(lockRow.bandwidth) && this.noteResId == lockRow.noteResId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds band, bandwidth and note id with the 31 multiplier, the same fields equals checks.
        return Integer.hashCode(this.noteResId) + (this.band.hashCode() * 31 + this.bandwidth.hashCode()) * 31;
    }

    public final String toString() {
        return "LockRow(band=" + this.band + ", bw=" + this.bandwidth + ", noteRes=" + this.noteResId + ")";
    }
}
