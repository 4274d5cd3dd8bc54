/*
 * Immutable value describing a haze effect: background color, tint list, blur radius, noise factor
 * and a fallback tint, compared and hashed by all five fields. The secondary constructor wraps a
 * single tint in a list and always uses the default fallback tint; DEFAULT uses an unspecified
 * color and radius, no tints and -1 as the noise factor.
 */
package app.dispatch

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class HazeStyle(
    val backgroundColor: Color,
    val tints: List<HazeTint>,
    val blurRadius: Dp,
    val noiseFactor: Float,
    val fallbackTint: HazeTint
) {

    // Bit 8 of flags marks a defaulted noise factor (-1); otherwise 0.15 is used.
    constructor(backgroundColor: Color, tint: HazeTint, blurRadius: Dp, flags: Int) :
        this(backgroundColor, listOf(tint), blurRadius, if ((flags and 8) != 0) -1.0F else 0.15F, HazeTint.DEFAULT)

    companion object {
        @JvmField
        val DEFAULT: HazeStyle = HazeStyle(Color.Unspecified, emptyList(), Dp.Unspecified, -1.0F, HazeTint.DEFAULT)
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is HazeStyle) {
                // Noise factors are compared with Float.compareTo rather than ==, so NaN equals
                // NaN while 0.0 and -0.0 differ, which agrees with Float.hashCode.
                if (backgroundColor == other.backgroundColor && tints == other.tints &&
                    blurRadius == other.blurRadius &&
                    noiseFactor.compareTo(other.noiseFactor) == 0 && fallbackTint == other.fallbackTint
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val colorHash = backgroundColor.hashCode() * 31
        val hash = (((colorHash + tints.hashCode()) * 31 + blurRadius.hashCode()) * 31 + noiseFactor.hashCode()) * 31
        return fallbackTint.hashCode() + hash
    }

    override fun toString(): String {
        val color = backgroundColor.toString()
        val radius = blurRadius.toString()
        return "HazeStyle(backgroundColor=" + color + ", tints=" + tints + ", blurRadius=" + radius + ", noiseFactor=" + noiseFactor +
            ", fallbackTint=" + fallbackTint + ")"
    }
}
