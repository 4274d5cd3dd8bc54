/** `n2.i0_2` names Compose UI's `SuspendPointerInputElement`: `pointerInput(key1, key2)` running a handler. */
package n2

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/** The pointer input of [handler], restarted when [key1] or [key2] changes; [default] (keys left out) is R8's. */
@Suppress("UNUSED_PARAMETER")
class i0_2(key1: Any?, key2: Any?, handler: m0.l1_2, default: Int) :
    Modifier by Modifier.pointerInput(key1, key2, { handler.invoke(this) })
