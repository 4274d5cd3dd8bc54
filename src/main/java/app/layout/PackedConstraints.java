/*
 * Packs four 15-bit dimensions into one long and reads them back by index. An instance separately
 * carries a mode that picks a default size.
 */
package app.layout;

public final class PackedConstraints {
    public final int mode;

    public PackedConstraints(int mode) {
        this.mode = mode;
    }

    public final int getDefaultSize() {
        switch (mode) {
            case 0:
                // Mode 0 gives 16; any other mode gives 8.
                return 2 * 8;
            default:
                return 8;
        }
    }

    /**
     * Index 0 reads minWidth, 1 maxWidth, 2 minHeight and 3 maxHeight. For example, index 2 shifts
     * right by 30 and keeps the low 15 bits.
     */
    public static final int unpackDimension(int index, long constraints) {
        int defaultInt = LayoutConstants.DEFAULT_INT;
        int shift = index * 15;
        int value = (int) (constraints >> shift);
        return value & 32767;
    }

    // Four 15-bit fields; the top bit is always set.
    public static long packConstraints(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        // Each value is masked to 15 bits first, so 32768 packs as 0 and 32769 as 1.
        long result = (long) (minWidth & 32767)
                | (long) (maxWidth & 32767) << 15
                | (long) (minHeight & 32767) << 30
                | (long) (maxHeight & 32767) << 45;

        return result | 0x8000000000000000L;
    }
}
