/*
 * Scrolls the held ScrollState with a priority chosen by type.
 */
package app.settings.observer

import androidx.compose.foundation.MutatePriority
import app.cell.ScrollState
import kotlinx.coroutines.CoroutineScope

class ScrollSuspendLambda(val controller: ScrollState, type: Int) {

    val type: Int

    init {
        this.type = type
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        when (type) {
            // Type 0 uses Default priority, and every other value uses UserInput.
            0 -> controller.scroll(MutatePriority.Default)
            else -> controller.scroll(MutatePriority.UserInput)
        }
    }
}
