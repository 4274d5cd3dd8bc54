/** `o1.f_2` names Compose runtime's `ComposableLambda`. */
package o1

typealias f_2 = androidx.compose.runtime.internal.ComposableLambda
