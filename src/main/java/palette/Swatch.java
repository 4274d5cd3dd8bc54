/*
 * Immutable palette entry that pairs an index and an offset with an AWT Color. Equality and
 * hashing use all three fields, and a null color equals only another null color.
 */
package palette;

import java.awt.Color;
import java.util.Objects;

public final class Swatch {
    public final int index;
    public final int offset;
    public final Color color;

    public Swatch(int index, int offset, Color color) {
        this.index = index;
        this.offset = offset;
        this.color = color;
    }

    /**
     * Narrows each 0–255 channel to a short, in red, green, blue order; a null color throws
     * NullPointerException here.
     */
    public final short[] toRgbShorts() {
        return new short[]{(short) color.getRed(), (short) color.getGreen(), (short) color.getBlue()};
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Swatch swatch = (Swatch) obj;
        if (index != swatch.index) {
            return false;
        }
        if (offset != swatch.offset) {
            return false;
        }
        Color color = this.color;
        if (color != null) {
            return color.equals(swatch.color);
        }
        return swatch.color == null;
    }

    @Override
    public final int hashCode() {
        // Objects.hash accepts a null color, so hashing stays consistent with equals.
        return Objects.hash(color, index, offset);
    }
}
