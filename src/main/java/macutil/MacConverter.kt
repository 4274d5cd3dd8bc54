/*
 * Packs a MAC address into a Long and back. Each byte is masked when packed so none sign-extends,
 * and unpacking keeps only the low byte of each shift.
 */
package macutil

import android.net.MacAddress

/**
 * Stores a MAC address as a number: its six bytes, most significant first, in the low 48 bits of
 * a Long (00:11:22:33:44:55 is 0x001122334455).
 */
object MacConverter {
    @JvmStatic
    fun toLong(mac: MacAddress): Long = mac.toByteArray().fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) }

    @JvmStatic
    fun fromLong(value: Long): MacAddress = MacAddress.fromBytes(ByteArray(6) { i -> (value shr (8 * (5 - i))).toByte() })
}
