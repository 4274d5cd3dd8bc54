/*
 * Byte helpers for the helper's modem messages: fixed-width little-endian encoders, hex conversion
 * in both directions, and a QMUX TLV reader.
 */
package dev.sytarex.bunnylock.root

/** Little-endian encodings of unsigned 16-, 32- and 64-bit values; higher bits are dropped. */
object LittleEndian {
    fun u16(value: Int): ByteArray = bytes(value.toLong(), 2)

    fun u32(value: Long): ByteArray = bytes(value, 4)

    fun u64(value: Long): ByteArray = bytes(value, 8)

    /**
     * Byte i takes bits 8i to 8i+7, so u16(0x1234) gives 34 12, and u16(0x12345) still gives 45
     * 23.
     */
    private fun bytes(value: Long, count: Int) = ByteArray(count) { (value ushr (8 * it)).toByte() }
}

/** Two hex digits per byte, lower case. */
fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

/** The bytes of a hex string of two digits per byte, either case; "" gives no bytes. */
fun String.unhex(): ByteArray {
    require(length % 2 == 0) { "odd number of hex digits: $this" }
    // Example: "0aFF" gives 0x0a and 0xff; a non-hex digit throws from toInt.
    return ByteArray(length / 2) { substring(2 * it, 2 * it + 2).toInt(16).toByte() }
}

/**
 * The TLVs of a QMUX message: after the 7-byte header (control u8, transaction u16, message u16,
 * length u16) each TLV is a u8 type, a u16 little-endian length and the value. A later TLV of the
 * same type replaces an earlier one; a TLV cut short ends the list.
 */
fun parseTlvs(message: ByteArray): Map<Int, ByteArray> {
    val tlvs = LinkedHashMap<Int, ByteArray>()
    var offset = 7
    // Leftover bytes too few for a TLV header are ignored.
    while (offset + 3 <= message.size) {
        val type = message[offset].toInt() and 0xFF
        // Example: length bytes 05 01 give 261.
        val length = (message[offset + 1].toInt() and 0xFF) or ((message[offset + 2].toInt() and 0xFF) shl 8)
        offset += 3
        if (offset + length > message.size) break
        tlvs[type] = message.copyOfRange(offset, offset + length)
        offset += length
    }
    return tlvs
}
