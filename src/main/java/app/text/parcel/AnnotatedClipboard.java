/*
 * Turns a Key into a clip entry by putting its text into plain-text ClipData. When the key has
 * spans, each span's style is written into a fresh Parcel, Base64-encoded and attached to the text
 * as an android.text.Annotation over that span's range. Each style field is written only when set,
 * with a one-byte tag from 1 to 12 before its value, in a fixed order. The shared emptyStackTrace
 * array is also used by SilentCancellationException.
 */
package app.text.parcel;

import android.content.ClipData;
import android.os.Parcel;
import android.text.Annotation;
import android.text.SpannableString;
import android.util.Base64;

import b2.k0_2;
import b2.r_2;

import e3.AnnotatedSpan;
import e3.Key;
import e3.l0_2;

import hg.CollectionConstants;

import i3.j;
import i3.k;
import i3.ColorValues;

import java.util.List;

import p3.o_2;
import p3.p_2;

import u2.PowerLevelState;

public abstract class AnnotatedClipboard {
    public static final StackTraceElement[] emptyStackTrace = new StackTraceElement[0];

    public static final PowerLevelState toClipEntry(Key key) {
        List entries;
        // A null key gives null rather than an entry with empty text.
        if (key == null) {
            return null;
        }
        List list = key.c;
        CollectionConstants collectionConstants = CollectionConstants.a;
        // spans is key.c or, when that is null, CollectionConstants.a; when spans is empty the
        // original CharSequence is used without building a SpannableString.
        List spans = list == null ? collectionConstants : list;
        CharSequence string = key.b;
        if (!spans.isEmpty()) {
            SpannableString spannableString = new SpannableString(string);
            TextSpanParcelWriter textSpanParcelWriter = new TextSpanParcelWriter();
            // One writer serves every span: its parcel is recycled and replaced at the top of each
            // pass, so each span's bytes are marshalled on their own.
            textSpanParcelWriter.parcel = Parcel.obtain();
            if (list == null) {
                entries = collectionConstants;
            } else {
                entries = list;
            }
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                AnnotatedSpan annotatedSpan = (AnnotatedSpan) entries.get(i);
                l0_2 style = (l0_2) annotatedSpan.a;
                int start = annotatedSpan.b;
                int end = annotatedSpan.c;
                // On the first pass this recycles the parcel obtained just before the loop.
                textSpanParcelWriter.parcel.recycle();
                textSpanParcelWriter.parcel = Parcel.obtain();
                o_2 foreground = style.a;
                long otherColor = style.l;
                long secondUnit = style.h;
                long firstUnit = style.b;
                long color = foreground.a();
                long unspecifiedColor = r_2.h;
                // Tag 1 holds the foreground color as a long and is left out when r_2.c reports
                // that it matches r_2.h.
                if (!r_2.c(color, unspecifiedColor)) {
                    textSpanParcelWriter.writeByte((byte) 1);
                    long colorValue = style.a.a();
                    textSpanParcelWriter.parcel.writeLong(colorValue);
                }
                long unspecifiedUnit = q3.o_2.c;
                // Tag 2 is written with writeTextUnit: a type byte, then the float only when the
                // type is not 0.
                if (!q3.o_2.a(firstUnit, unspecifiedUnit)) {
                    textSpanParcelWriter.writeByte((byte) 2);
                    textSpanParcelWriter.writeTextUnit(firstUnit);
                }
                ColorValues colorValues = style.c;
                if (colorValues != null) {
                    // Tag 3 is followed by colorValues.a as an int.
                    textSpanParcelWriter.writeByte((byte) 3);
                    textSpanParcelWriter.parcel.writeInt(colorValues.a);
                }
                j styleKind = style.d;
                if (styleKind != null) {
                    int styleValue = styleKind.a;
                    textSpanParcelWriter.writeByte((byte) 4);
                    // Tag 4 writes 1 only when the value is 1; 0 and any other value write 0.
                    if (styleValue != 0 && styleValue == 1) {
                        textSpanParcelWriter.writeByte((byte) 1);
                    } else {
                        textSpanParcelWriter.writeByte((byte) 0);
                    }
                }
                k synthesisKind = style.e;
                if (synthesisKind != null) {
                    int synthesisValue = synthesisKind.a;
                    textSpanParcelWriter.writeByte((byte) 5);
                    byte code = 0;
                    // Tag 5 maps 0 to 0, 65535 to 1, 1 to 2 and 2 to 3; any other value stays at
                    // 0.
                    if (synthesisValue != 0) {
                        if (synthesisValue == 65535) {
                            code = 1;
                        } else if (synthesisValue == 1) {
                            code = 2;
                        } else if (synthesisValue == 2) {
                            code = 3;
                        }
                    }
                    textSpanParcelWriter.writeByte(code);
                }
                String str = style.g;
                if (str != null) {
                    // Tag 6 is followed by the string.
                    textSpanParcelWriter.writeByte((byte) 6);
                    textSpanParcelWriter.parcel.writeString(str);
                }
                // Tag 7 encodes the second unit the same way as tag 2.
                if (!q3.o_2.a(secondUnit, unspecifiedUnit)) {
                    textSpanParcelWriter.writeByte((byte) 7);
                    textSpanParcelWriter.writeTextUnit(secondUnit);
                }
                p3.a_2 shift = style.i;
                if (shift != null) {
                    float shiftValue = shift.a;
                    // Tag 8 carries one float; tag 9 below carries two, a then b.
                    textSpanParcelWriter.writeByte((byte) 8);
                    textSpanParcelWriter.writeFloat(shiftValue);
                }
                p_2 transform = style.j;
                if (transform != null) {
                    textSpanParcelWriter.writeByte((byte) 9);
                    textSpanParcelWriter.writeFloat(transform.a);
                    textSpanParcelWriter.writeFloat(transform.b);
                }
                if (!r_2.c(otherColor, unspecifiedColor)) {
                    // Tag 10 is skipped under the same unspecified-color test as tag 1.
                    textSpanParcelWriter.writeByte((byte) 10);
                    textSpanParcelWriter.parcel.writeLong(otherColor);
                }
                p3.l_2 decoration = style.m;
                if (decoration != null) {
                    // Tag 11 is followed by decoration.a as an int.
                    textSpanParcelWriter.writeByte((byte) 11);
                    textSpanParcelWriter.parcel.writeInt(decoration.a);
                }
                k0_2 shadow = style.n;
                if (shadow != null) {
                    textSpanParcelWriter.writeByte((byte) 12);
                    textSpanParcelWriter.parcel.writeLong(shadow.a);
                    long offset = shadow.b;
                    // Tag 12 writes the shadow's long, then splits the packed offset into its high
                    // and low 32 bits and reads each as float bits, then writes c; an offset with
                    // high word 0x3F800000 gives 1.0f for the first float.
                    textSpanParcelWriter.writeFloat(Float.intBitsToFloat((int) (offset >> 32)));
                    textSpanParcelWriter.writeFloat(Float.intBitsToFloat((int) (offset & 4294967295L)));
                    textSpanParcelWriter.writeFloat(shadow.c);
                }
                // marshall copies the parcel's bytes out; Base64 flag 0 is Base64.DEFAULT, which
                // inserts line breaks into long output.
                byte[] marshalled = textSpanParcelWriter.parcel.marshall();
                Annotation annotation = new Annotation("androidx.compose.text.SpanStyle", Base64.encodeToString(marshalled, 0));
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of the
                // range is not covered by the annotation.
                spannableString.setSpan(annotation, start, end, 33);
            }
            string = spannableString;
        }
        // The label is fixed; the text carries the annotations when any spans were present.
        ClipData clipData = ClipData.newPlainText("plain text", string);
        return new PowerLevelState(clipData);
    }
}
