/*
 * Frames QMI requests as QMUX bytes and exchanges them over a QRTR socket opened when the client
 * is built, so callers close it after use. Each send advances a 16-bit transaction id and wraps
 * the reply in a QmiResponse.
 */
package dev.sytarex.bunnylock.root

import java.io.Closeable

/** An open QMI client connection: a QRTR socket bound to one service, spoken as raw QMUX frames. */
class QmiClient(service: Int, private val timeoutMs: Int = 3000) : Closeable {
    private val fd = Qrtr.worded { Qrtr.open(service, timeoutMs) }
    private var transactionId:Int = (System.nanoTime() and 0x7FFF).toInt()

    override fun close() = Qrtr.close(fd)

    fun send(messageId: Int, tlvs: Tlvs): QmiResponse = send(messageId, tlvs.bytes())

    fun send(messageId: Int, payload: ByteArray = ByteArray(0), timeoutMs: Int = this.timeoutMs): QmiResponse {
        // The id stays within 16 bits and skips 0, e.g. 0xFFFF is followed by 1.
        transactionId = (transactionId + 1) and 0xFFFF
        if (transactionId == 0) transactionId = 1
        val frame = byteArrayOf(0x00) +
                LittleEndian.u16(transactionId) +
                LittleEndian.u16(messageId) +
                LittleEndian.u16(payload.size) +
                payload
        val reply = Qrtr.worded { Qrtr.transact(fd, frame, timeoutMs) }
        return QmiResponse(reply)
    }
}
