/** `g1.v2` names Compose runtime's `State`. */
package g1

/**
 * The read-only view; x0_2 is its mutable counterpart.
 */
typealias v2<T> = androidx.compose.runtime.State<T>
