/*
 * Holds one channel choice and gives it value semantics: equals matches two options only when
 * channel, frequency, DFS flag and display text all agree. hashCode mixes those same four fields,
 * so equal options always hash alike.
 */
package app.hotspot2

/** A selectable channel with its frequency, DFS flag and display text. */
class ChannelOption(
    val channel: Int,
    val freqMhz: Int?,
    val display: String,
    val isDfs: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChannelOption) {
            return false
        }
        if (channel != other.channel) {
            return false
        }
        if (freqMhz != other.freqMhz) {
            return false
        }
        if (isDfs != other.isDfs) {
            return false
        }
        return display == other.display
    }

    override fun hashCode(): Int {
        var result = channel.hashCode() * 31
        // A null frequency adds 0, the same as a frequency of 0, so those two hash alike while
        // equals still tells them apart.
        result = (result + (freqMhz?.hashCode() ?: 0)) * 31
        result = (result + isDfs.hashCode()) * 31
        return display.hashCode() + result
    }

    override fun toString(): String {
        return "ChannelOption(channel=" + channel + ", freqMhz=" + freqMhz + ", isDfs=" + isDfs + ", display=" + display + ")"
    }
}
