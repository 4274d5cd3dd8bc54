/** `r1.k` names Compose runtime-saveable's `RememberSaveableKt`: `e` is `rememberSaveable(inputs, init)` with the auto saver. */
package r1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.rememberSaveable

object k {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun e(inputs: Array<Any?>, init: () -> Any?, composer: Composer, changed: Int): Any? {
        var value: Any? = null
        // With no saver, the value must fit in a saved-state Bundle. Any changed element of inputs
        // discards it and runs init again.
        val remember: @Composable () -> Unit = { value = rememberSaveable(*inputs) { init() as Any } }
        (remember as (Composer, Int) -> Unit)(composer, 1)
        // The value is assigned during the call above, so it is read only after that call returns.
        return value
    }
}
