/*
 * Builds a byte buffer of tag-length-value records. Each add writes the low byte of the tag, a
 * two-byte length from LittleEndian.u16 and then the value, and returns this so calls can be
 * chained.
 */
package dev.sytarex.bunnylock.root

import java.io.ByteArrayOutputStream

class Tlvs {
    private val out = ByteArrayOutputStream()

    fun add(tag: Int, value: ByteArray): Tlvs {
        out.write(tag)
        out.write(LittleEndian.u16(value.size))
        out.write(value)
        return this
    }

    fun bytes(): ByteArray = out.toByteArray()

    fun u32(tag: Int, value: Long) = add(tag, LittleEndian.u32(value))

    fun u8(tag: Int, value: Int) = add(tag, byteArrayOf(value.toByte()))
}
