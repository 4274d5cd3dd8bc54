package encoding.segment;

import charsets.EncoderSet;

import mode.EncodingInput;
import mode.EncodingMode;

import source.SegmentSource;

/**
 * One segment of an encoding chain, linked to the segment before it. It also holds the bit
 * length of the whole chain up to and including this segment.
 */
public final class SegmentLayout {

	/**
	 * For BYTE, and for the first segment of a chain, the charset comes from the argument. Every
	 * other segment inherits the previous segment's charset, so only a BYTE segment can change it.
	 */
	public final EncodingMode mode;
	public final int start;
	public final int charsetIndex;
	public final int length;
	public final SegmentLayout previous;

	/**
	 * Bit length of this segment and all earlier segments, headers included.
	 */
	public final int bitLength;

	public SegmentLayout(SegmentSource source, EncodingMode mode, int start, int charsetIndex, int length,
			SegmentLayout previous, EncodingInput header) {
		super();
		this.mode = mode;
		this.start = start;
		this.charsetIndex = mode == EncodingMode.BYTE || previous == null ? charsetIndex : previous.charsetIndex;
		this.length = length;
		this.previous = previous;

		var previousCount = previous != null ? previous.bitLength : 0;
		// a change of charset needs a new header
		var reHeader = (mode == EncodingMode.BYTE && previous == null && this.charsetIndex != 0) || //
				(previous != null && this.charsetIndex != previous.charsetIndex);
		// Header bits are added when the chain starts, when the mode changes, or when the charset
		// changes, even inside a run of the same mode.
		if (previous == null || mode != previous.mode || reHeader) {
			previousCount += mode.headerBits(header) + 4;
		}

		// data bits of this segment, by the mode's ordinal
		// @formatter:off
		var count = previousCount + switch (mode.ordinal()) {
		// For example, a length of 3 here costs 10 data bits.
		case 1 -> length == 1 ? 4 : length == 2 ? 7 : 10;
		case 2 -> length == 1 ? 6 : 11;
		// Cost is the byte count in the segment's charset times 8. A segment that re-heads adds 12
		// more bits.
		case 4 -> ((String) source.text).substring(start, length + start)
				.getBytes(((EncoderSet) source.charsets).table[charsetIndex].charset()).length * 8 + (reHeader ? 12 : 0);
		case 6 -> 13;
		default  -> 0;
		};
		// @formatter:on
		this.bitLength = count;
	}
}
