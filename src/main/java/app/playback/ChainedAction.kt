package app.playback

/**
 * Passes a value to two callbacks in order.
 */
class ChainedAction<T>(
    private val first: (T) -> Unit,
    private val second: (T) -> Unit
){
    /**
     * The second callback runs only if the first returns without throwing.
     */
    operator fun invoke(value: T) {
        first(value)
        second(value)
    }
}
