/*
 * A value type with no fields that describes fixed ripple alpha values. Any two instances are
 * equal, the hash is built from the same constants on every call, and toString lists those values.
 */
package ripple;

import hashing.HashCombiner;

public final class RippleAlpha {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RippleAlpha)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(0.1f) +
                HashCombiner.combine(HashCombiner.combine(Float.hashCode(0.16f) * 31, 31, 0.1f), 31, 0.08f);
    }

    @Override
    public final String toString() {
        return "RippleAlpha(draggedAlpha=0.16, focusedAlpha=0.1, hoveredAlpha=0.08, pressedAlpha=0.1)";
    }
}
