/*
 * Wraps a Parcel that callers assign and replace directly, adding byte and float writes plus a
 * text-unit encoding: a type byte and, for non-zero types, the float value. readTextUnit reverses
 * that encoding, and readColor reads a long color.
 */
package app.text.parcel;

import android.os.Parcel;

import b2.r_2;

import app.dispatch4.MathUtils;

import q3.o_2;
import q3.p_2;

public final class TextSpanParcelWriter {

    public Parcel parcel;

    public final void writeByte(byte value) {
        this.parcel.writeByte(value);
    }

    public final void writeFloat(float value) {
        this.parcel.writeFloat(value);
    }

    public final void writeTextUnit(long unit) {
        long type = o_2.b(unit);
        byte code = 0;
        // Type 4294967296 (1L << 32) is coded as 1 and 8589934592 (2L << 32) as 2; 0 and every
        // other type are coded as 0.
        if (!p_2.a(type, 0L)) {
            if (p_2.a(type, 4294967296L)) {
                code = 1;
            } else if (p_2.a(type, 8589934592L)) {
                code = 2;
            } else {
                code = 0;
            }
        }
        writeByte(code);
        // With type 0 only the code byte is written, and readTextUnit then returns o_2.c without
        // reading a float.
        if (p_2.a(o_2.b(unit), 0L)) {
            return;
        }
        writeFloat(o_2.c(unit));
    }

    public final long readColor() {
        int i = r_2.i;
        long value = this.parcel.readLong();
        // Low six bits from 16 upward are shifted up by one.
        return (value & 63) < 16 ? value : (value & (-64)) | ((value & 63) + 1);
    }

    public final long readTextUnit() {
        Parcel source = this.parcel;
        byte readByte = source.readByte();
        long type;
        // Code 1 gives back 1L << 32 and code 2 gives 2L << 32; any other byte is treated as type
        // 0.
        if (readByte == 1) {
            type = 4294967296L;
        } else if (readByte == 2) {
            type = 8589934592L;
        } else {
            type = 0L;
        }
        if (p_2.a(type, 0L)) {
            return o_2.c;
        }
        // MathUtils.w combines the decoded type with the float that follows the code byte.
        return MathUtils.w(type, source.readFloat());
    }
}
