/** `vg.a_2` names Kotlin's `Function0`. */
package vg

/**
 * Takes no argument and may return any value, null included.
 */
typealias a_2 = Function0<Any?>
