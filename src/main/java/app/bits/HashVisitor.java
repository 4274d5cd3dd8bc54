/*
 * Hashes a set's nonzero words and finds its bit length during a Bits traversal, then stores both
 * in the target's stats. begin resets the running state, and the visit methods pass each nonzero
 * word and its absolute index to mixWord. finish then derives the length and folds the hash.
 */
package app.bits;

import bitops.Bits;

public final class HashVisitor extends Bits {

    public transient long hash;
    public transient int firstIndex;
    public transient long firstWord;
    public transient int lastIndex;
    public transient long lastWord;

    public final LongBitSet $target;

    public HashVisitor(LongBitSet target) {
        super();
        this.$target = target;
    }

    @Override
    public final int kind() {
        return 3;
    }

    public final void mixWord(int i, long j) {
        // Using index plus one means a nonzero word at index 0 still changes the hash.
        int x = i + 1;
        this.hash = this.hash ^ (((long) x) * j);
        int firstIdx = this.firstIndex;
        // A firstIndex of -1, set by begin, marks that no word has been mixed yet.
        if (firstIdx < 0) {
            this.firstIndex = i;
            this.firstWord = j;
        }

        // The last word mixed is taken as the highest, which holds when words arrive in ascending
        // index order.
        this.lastIndex = i;
        this.lastWord = j;

        Long.bitCount(j);
    }

    @Override
    public final boolean begin(LongBitSet set) {
        this.hash = (long) 1234;
        this.firstIndex = -1;
        this.firstWord = 0L;
        this.lastIndex = 0;
        this.lastWord = 0L;

        return false;
    }

    @Override
    public final boolean visitPartial(int k, int j, long[] bss, long[] sss, long b) {
        long word = bss[j];
        boolean isZero = true;

        long m = b & word;
        if (m != 0L) {
            mixWord(k + j, m);
        }

        isZero &= word == 0L;
        return isZero;
    }

    @Override
    public final void finish() {
        // Length is the position of the highest set bit plus one.
        this.$target.stats.length = (lastIndex + 1) * 64 /* WORD_BITS */ - Long.numberOfLeadingZeros(lastWord);
        int length = this.$target.stats.length;

        Long.numberOfTrailingZeros(firstWord);

        // Folds the high half into the low half before truncating to int.
        this.$target.stats.hash = (int) (hash ^ (hash >> 32));
    }

    @Override
    public final boolean visitRange(int k0, int ki, int kl, long[] bss, long[] sss) {
        boolean isZero = true;
        // Scans from ki up to kl, mixing each nonzero word at position k0 + k; returns true only if
        // all are zero.
        for (int k = ki; k != kl; k++) {
            long word = bss[k];
            if (word == 0L) {
                continue;
            }

            isZero = false;
            mixWord(k0 + k, word);
        }
        return isZero;
    }
}
