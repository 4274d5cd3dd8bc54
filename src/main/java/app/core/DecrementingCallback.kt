/*
 * Subtracts each value passed in from the shared float holder, then passes the new running total
 * to callback.
 */
package app.core

import kotlin.jvm.internal.Ref

class DecrementingCallback(
    private val value: Ref.FloatRef,
    private val callback: (Float) -> Unit,
    private val tag: Int,
) : (Float) -> Unit {
    override fun invoke(v: Float) {
        when (tag) {
            else -> {
                value.element -= v
                callback(value.element)
            }
        }
    }
}
