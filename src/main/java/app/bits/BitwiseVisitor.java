/*
 * Writes bits into the bss word array during a Bits traversal, and the behaviour depends on mode.
 * In mode 0 it copies sss words, masked by b at partial words, and reports whether what it wrote
 * was zero. Any other mode sets the covered bits and always reports false. begin returns true in
 * every mode, and kind reports 5 for mode 0 and 0 otherwise.
 */
package app.bits;

import bitops.Bits;

public final class BitwiseVisitor extends Bits {
    public final int mode;

    public BitwiseVisitor(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean begin(LongBitSet set) {
        int i = this.mode;
        switch (i) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final int kind() {
        int i = this.mode;

        switch (i) {
            case 0:
                return 5;
            default:
                return 0;
        }
    }

    @Override
    public final boolean visitPartial(int k, int j, long[] bss, long[] sss, long b) {
        int i = this.mode;
        switch (i) {
            case 0:
                // Bits outside b are cleared, not kept: for example, sss[j]=0b1011 and b=0b0110
                // store 0b0010 and return false.
                return (bss[j] = sss[j] & b) == 0L;
            default:
                bss[j] = bss[j] | b;
                return false;
        }
    }

    @Override
    public final boolean visitRange(int k0, int ki, int kl, long[] bss, long[] sss) {
        int i = this.mode;
        switch (i) {
            case 0:
                {
                    boolean all = true;
                    int k;
                    // The loop stops only when k equals kl, so it needs ki <= kl.
                    for (k = ki; k != kl; k++) {
                        all &= (bss[k] = sss[k]) == 0L;
                    }
                    return all;
                }
            default:
                for (int k = ki; k != kl; k++) {
                    bss[k] = -1L;
                }
                return false;
        }
    }
}
