/*
 * Disposable handle for one pending send. Under the segment's lock, disposing replaces its buffer
 * cell with CLOSED_MARK and removes the segment.
 */
package app.flow3

import kotlinx.coroutines.DisposableHandle

class SendElementHandle(
    val segment: ChannelSegmentHolder,
    val index: Long,
    val element: Any,
    val continuation: lh.g_2<Unit>
) : DisposableHandle {
    override fun dispose() {
        // Mark cell as cancelled only if it was not read yet
        synchronized(segment) {
            if (index < segment.getSize()) return
            val buffer = segment.buffer!!
            // The identity check leaves the cell alone once it holds anything other than this
            // handle.
            if (buffer[index.toInt() and (buffer.size - 1)] !== this) return
            buffer[(index and (buffer.size - 1).toLong()).toInt()] = CLOSED_MARK
            segment.removeSelf()
        }
    }
}
