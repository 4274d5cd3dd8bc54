/** `g1.x0_2` names Compose runtime's `MutableState`. */
package g1

typealias x0_2<T> = androidx.compose.runtime.MutableState<T>
