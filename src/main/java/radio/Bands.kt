/*
 * Converts between band lists and byte band masks, and maps channel numbers to bands through
 * ValueUtils. unpackBits and packBandMask are inverses for bands that fit the mask.
 */
package radio

import app.dispatch4.MathUtils

/**
 * Band masks and channel-number lookups. In a band mask, band b is bit (b - 1), counted from the
 * lowest bit of the first byte.
 */
object Bands {
    /** The bands whose bits are set, in ascending order. */
    fun unpackBits(mask: ByteArray): List<Int> {
        val bands = ArrayList<Int>()
        for (index in mask.indices)
            for (bit in 0 until 8)
                // For example, mask [0x05, 0x00, 0x80] sets bits 0 and 2 of byte 0 and bit 7 of
                // byte 2, giving bands 1, 3 and 24.
                if (mask[index].toInt() and (1 shl bit) != 0) bands.add(index * 8 + bit + 1)
        return bands
    }

    /** A mask of [bytes] bytes with the bits of [bands] set; bands that don't fit are dropped. */
    fun packBandMask(bytes: Int, bands: List<Int>): ByteArray {
        val mask = ByteArray(bytes)
        for (band in bands) {
            val bit = band - 1
            // Band 0, negative bands and bands beyond bytes × 8 are skipped; with 3 bytes, band 25
            // is dropped.
            if (bit < 0 || bit >= bytes * 8) continue
            // For example, band 24 is bit 23, so byte 2 gains bit 7.
            mask[bit / 8] = (mask[bit / 8].toInt() or (1 shl (bit % 8))).toByte()
        }
        return mask
    }

    /** The LTE band of a downlink EARFCN, or null when no band holds it. */
    fun earfcnToLte(earfcn: Int): Int? = ValueUtils.lteEarfcnToFrequency(earfcn)?.band

    /** The NR bands whose downlink holds the frequency of an NR-ARFCN, in ascending order. */
    fun earfcnToNr(arfcn: Int): List<Int> = ValueUtils.nrBandsForFrequency(MathUtils.nrArfcnToFrequency(arfcn))
}
