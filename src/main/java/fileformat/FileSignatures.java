/*
 * Constant holder with two RadioMode instances and two byte signatures; interface fields are
 * implicitly public, static and final.
 */
package fileformat;

import radio.RadioMode;

public interface FileSignatures {
	static final RadioMode smallTable = new RadioMode(512, (short)9);
	static final RadioMode largeTable = new RadioMode(4096, (short)12);
	static final byte[] zipHeader = new byte[]{0x50, 0x4B, 0x03, 0x04};
	static final byte[] xmlHeader = new byte[]{0x3C, 0x3F, 0x78, 0x6D, 0x6C};
}
