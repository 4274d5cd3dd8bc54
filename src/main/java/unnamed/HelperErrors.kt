/*
 * Builds root-helper failures from a message id and its arguments. Every entry point here ends in
 * helperFailure, so each carries the same LocalizedText whichever one is called.
 */
package unnamed

import dev.sytarex.bunnylock.root.HelperFailure

import text.LocalizedText

/** The root helper's failure for the message [res] with its format [args]. */
fun helperFailure(res: Int, vararg args: Any): HelperFailure = HelperFailure(LocalizedText(res, *args))

/** The same failure as [helperFailure], under the name Aosp calls. */
fun failureOf(res: Int, vararg args: Any): HelperFailure = helperFailure(res, *args)

/** The same failure as [helperFailure], with the arguments given as an array. */
object HelperErrors {
    // The spread copies the array into the vararg, so changing args afterwards does not affect the
    // failure.
    fun of(res: Int, args: Array<Any>): HelperFailure = helperFailure(res, *args)
}

/** The same failure as [helperFailure], under the name Mediatek calls. */
object Errors {
    fun failure(res: Int, vararg args: Any): HelperFailure = helperFailure(res, *args)
}
