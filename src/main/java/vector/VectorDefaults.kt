/** `vector.VectorDefaults` is an invented name of Compose UI's `VectorKt`: `defaultFillType` is `DefaultFillType`. */
package vector

/**
 * JvmField makes defaultFillType a static field that Java reads directly, with no getter.
 */
object VectorDefaults {
    /** `PathFillType.NonZero`, the fill rule of a path that names none. */
    @JvmField
    val defaultFillType: Int = 0
}
