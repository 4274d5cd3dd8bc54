/*
 * An exit-slide offset function written as a class, so transitions can build one from a kind. The
 * kind does not affect the result.
 */
package app.navigation

/**
 * The offsets of the exit slides that the route transitions name by kind (RouteTransitionFactory,
 * TransitionSpec): every kind moves the leaving screen out by its full width to the left.
 */
internal class SwitchedFunction(private val kind: Int) : (Int) -> Int {
    /**
     * A width of 1080 px gives -1080, so the leaving screen ends exactly past the left edge.
     */
    override fun invoke(fullWidth: Int): Int = -fullWidth
}
