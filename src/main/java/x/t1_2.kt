/** `x.t1_2` names foundation's `ScrollState`. */
package x

/**
 * Either name refers to one type, so values pass between them without conversion.
 */
typealias t1_2 = androidx.compose.foundation.ScrollState
