/** `vg.g_2` names Kotlin's `Function3`. */
package vg

/**
 * Three arguments of any type, null allowed, to a result of any type.
 */
typealias g_2 = Function3<Any?, Any?, Any?, Any?>
