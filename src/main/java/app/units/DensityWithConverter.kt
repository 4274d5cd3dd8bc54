/*
 * Converts between pixel floats and packed unit values through a ScaleConverter, tagging results
 * with the same type used to check input.
 */
package app.units

import app.dispatch4.MathUtils
import app.scaling.ScaleConverter

data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: ScaleConverter
) : Density {

    override fun toSp(px: Float): Long {
        return MathUtils.pack(4294967296L, converter.convert(px))
    }

    override fun toPx(sp: Long): Float {
        // Rejects any packed value whose type differs from the tag toSp writes, with an
        // IllegalStateException.
        check(UnitTypes.matches(ScanCallbackHandler.type(sp), 4294967296L)) { "Only Sp can convert to Px" }
        return converter.convertBack(ScanCallbackHandler.value(sp))
    }
}
