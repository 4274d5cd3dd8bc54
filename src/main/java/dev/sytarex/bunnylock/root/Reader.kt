/*
 * Reads little-endian integers and raw byte runs in order from a fixed array through one advancing
 * offset. Every read checks the bounds before it touches the offset, so a read that would run past
 * the end throws and leaves the position where it was.
 */
package dev.sytarex.bunnylock.root

import com.welrelor.networkhelper.R

import unnamed.helperFailure

class Reader(private val data: ByteArray) {
    private var offset = 0

    val remaining: Int
        get() = data.size - offset

    private fun need(count: Int) {
        if (offset + count > data.size) throw helperFailure(R.string.qmi_reply_too_short)
    }

    // Little-endian unsigned value of the given byte width
    private fun unsigned(count: Int): Long {
        need(count)
        var value = 0L
        for (index in 0 until count)
            value = value or ((data[offset + index].toLong() and 0xFF) shl (8 * index))
        offset += count
        return value
    }

    fun bytes(count: Int): ByteArray {
        need(count)
        val result = data.copyOfRange(offset, offset + count)
        offset += count
        return result
    }

    /**
     * Reinterprets the unsigned 16-bit value as signed, so bytes FF FF give 65535 from u16 but -1
     * here.
     */
    fun i16() = u16().toShort().toInt()

    fun i32() = u32().toInt()

    fun skip(count: Int) {
        need(count)
        offset += count
    }

    fun u16() = unsigned(2).toInt()

    fun u32() = unsigned(4)

    fun u64() = unsigned(8)

    fun u8() = unsigned(1).toInt()
}
