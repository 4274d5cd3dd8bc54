package unnamed

/**
 * The hash steps of this package's data classes (the same step stands as `FragmentUtils.combineHashDouble`
 * in that R8-merged file, which stays out).
 */
object HashUtil {
    /** Folds [value] into the running hash [hash], then scales it by [factor]. */
    @JvmStatic
    fun combineDouble(value: Double, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor
}
