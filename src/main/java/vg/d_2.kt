/** `vg.d_2` names Kotlin's `Function1`. */
package vg

/**
 * One argument of any type, null allowed, to a result of any type.
 */
typealias d_2 = Function1<Any?, Any?>
