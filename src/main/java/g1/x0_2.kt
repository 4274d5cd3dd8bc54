/** `g1.x0_2` names Compose runtime's `MutableState`. */
package g1

/**
 * Java reads values through getValue below, which is declared on State and so covers this type
 * too.
 */
typealias x0_2<T> = androidx.compose.runtime.MutableState<T>

/** `getValue()`: the state's value, as Java reads it. */
fun <T> androidx.compose.runtime.State<T>.getValue(): T = value
