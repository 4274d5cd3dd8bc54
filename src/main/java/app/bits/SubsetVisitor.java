/*
 * Compares bss words with a second word array during a Bits traversal. begin sets isSubset, and
 * any covered word pair that differs (within mask b at partial words) clears it until the next
 * begin. Each visit returns whether the bss words are zero.
 */
package app.bits;

import bitops.Bits;

public final class SubsetVisitor extends Bits {
    public boolean isSubset;

    public SubsetVisitor() {
    }

    @Override
    public final int kind() {
        return 1;
    }

    @Override
    public final boolean begin(LongBitSet set) {
        this.isSubset = true;
        return false;
    }

    @Override
    public final boolean visitPartial(int k, int j, long[] bss, long[] lhsBits, long b) {
        long bs = bss[j];
        // Only bits under b are compared: for example, 0b0110 and 0b0111 under mask 0b0110 count
        // as equal.
        this.isSubset &= (bs & b) == (lhsBits[j] & b);
        return bs == 0L;
    }

    @Override
    public final boolean visitRange(int k0, int ki, int kl, long[] bss, long[] sss) {
        boolean allZero = true;
        int k;
        for (k = ki; k != kl; k++) {
            boolean isZero = false;
            long bs = bss[k];
            boolean isSubset = this.isSubset;
            long bs2 = sss[k];
            this.isSubset = isSubset & bs == bs2;
            if (bs == 0L) {
                isZero = true;
            }
            allZero &= isZero;
        }
        return allZero;
    }
}
