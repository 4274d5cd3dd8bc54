/*
 * Value type for a tint: a color, a blend mode and an optional brush, with equality and hash over
 * all three. The one-argument constructor defaults to SrcOver blending and no brush; DEFAULT has
 * an unspecified color and no brush, so its isSet is false.
 */
package app.dispatch

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified

class HazeTint(val color: Color, val blendMode: BlendMode, val brush: Brush?) {

    constructor(color: Color) : this(color, DEFAULT_BLEND_MODE, null)

    companion object {
        val DEFAULT_BLEND_MODE: BlendMode = BlendMode.SrcOver

        @JvmField
        val DEFAULT: HazeTint = HazeTint(Color.Unspecified, BlendMode.SrcOver, null)
    }

    /**
     * True when either an explicit color or a brush is present; the blend mode plays no part.
     */
    val isSet: Boolean
        get() = color.isSpecified || brush != null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HazeTint) {
            return false
        }
        if (color != other.color) {
            return false
        }
        if (blendMode == other.blendMode) {
            if (brush != other.brush) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        val colorHash = color.hashCode() * 31
        val hash = (colorHash + blendMode.hashCode()) * 31
        return hash + (brush?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "HazeTint(color=" + color + ", blendMode=" + blendMode + ", brush=" + brush + ")"
    }
}
