package encoding.segment;

import charsets.EncoderSet;

import mode.EncodingMode;

import app.belvetro.BelveTroRepo;

import source.SegmentSource;

/**
 * One segment of an encoded text: mode, character range and charset.
 */
public final class SegmentView {

	public final BelveTroRepo source;
	public final EncodingMode mode;
	public final int start;
	public final int charsetIndex;
	public final int length;

	public SegmentView(BelveTroRepo source, EncodingMode mode, int start, int charsetIndex, int length) {
		super();
		this.source = source;
		this.mode = mode;
		this.start = start;
		this.charsetIndex = charsetIndex;
		this.length = length;
	}

	/** Length in the natural unit of the mode: code units, except BYTE which is bytes. */
	public int encodedLength() {
		// BYTE length depends on the charset, so it can differ from the number of characters.
		if (mode == EncodingMode.BYTE) {
			SegmentSource text = (SegmentSource) source.third;
			EncoderSet charsets = (EncoderSet) text.charsets;
			// Throws if start plus length runs past the end of the text.
			return ((String) text.text).substring(start, length + start)
					.getBytes(charsets.table[charsetIndex].charset()).length;
		}
		return length;
	}

	@Override
	public String toString() {
		SegmentSource text = (SegmentSource) source.third;
		var sb = new StringBuilder();
		sb.append(mode).append('(');
		// ECI segments show the charset's display name instead of any text.
		if (mode == EncodingMode.ECI) {
			sb.append(((EncoderSet) text.charsets).table[charsetIndex].charset().displayName());
		} else { // other modes show their text, with non-printable characters as '.'
			String s = ((String) text.text).substring(start, length + start), asc;
			var sb2 = new StringBuilder();
			for (var i = 0; i < s.length(); i++) {
				// Only ASCII 0x20 to 0x7e is shown as is. Each other code unit becomes one '.', so
				// a surrogate pair shows as two dots.
				if (s.charAt(i) >= 0x20 && s.charAt(i) <= 0x7e)
					sb2.append(s.charAt(i));
				else
					sb2.append('.');
			}
			asc = sb2.toString();
			sb.append(asc);
		}

		sb.append(')');
		return sb.toString();
	}

}
