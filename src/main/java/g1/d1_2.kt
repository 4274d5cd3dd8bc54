/** `g1.d1_2` names Compose runtime's `MutableIntState`: `i()` is `intValue`. */
package g1

typealias d1_2 = androidx.compose.runtime.MutableIntState

/**
 * Reads the current int; a read during composition is tracked as state.
 */
fun d1_2.i(): Int = intValue
