/** `vg.f_2` names Kotlin's `Function2`. */
package vg

/**
 * Two arguments of any type, null allowed, to a result of any type.
 */
typealias f_2 = Function2<Any?, Any?, Any?>
