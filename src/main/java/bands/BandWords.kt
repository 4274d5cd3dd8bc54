/*
 * Converts between band numbers and 32-bit bitmask words; only the low 32 bits of each long are
 * used.
 */
package bands

/** Band lists as 32-bit words held in longs: band b is bit (b - 1) % 32 of word (b - 1) / 32. */
object BandWords {
    /**
     * Example: words [0x5, 0x1] give bands 1, 3 and 33, in ascending order.
     */
    fun toBands(words: LongArray): List<Int> {
        val bands = ArrayList<Int>()
        for (word in words.indices)
            for (bit in 0 until 32)
                if (words[word] and (1L shl bit) != 0L) bands.add(word * 32 + bit + 1)
        return bands
    }

    /** [count] words with the bits of [bands] set; bands beyond the words are dropped. */
    fun toWords(bands: List<Int>, count: Int): LongArray {
        val words = LongArray(count)
        for (band in bands) {
            val bit = band - 1
            // Bands of 0 or less, and bands over 32 × count, are skipped. A duplicate sets the
            // same bit again.
            if (bit < 0 || bit / 32 >= count) continue
            words[bit / 32] = words[bit / 32] or (1L shl (bit % 32))
        }
        return words
    }
}
