/*
 * Adapts a function-like state object to FloatSource by calling get and converting the Number
 * result to Float.
 */
package app.settings.observer

import kotlin.jvm.internal.FunctionAdapter

class FloatStateWrapper(val state: c1.j6_2) : FloatSource, FunctionAdapter {
    override fun floatValue(): Float = (state.get() as Number).toFloat()

    override fun getFunctionDelegate(): Function<*> = state

    /**
     * Equality goes by the wrapped delegate, so two wrappers around the same state are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is FloatSource && other is FunctionAdapter) {
            return state == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = state.hashCode()
}
