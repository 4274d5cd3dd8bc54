/*
 * Detects a touch or stylus press held past the long-press timeout. It then launches work on the
 * given scope with a shared flag and the ScrollState, and waits for the pointer to lift. The flag
 * is reset to false on every exit path.
 */
package app.settings.observer

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerType
import app.cell.PointerPassBlock
import app.cell.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RetrySuspendLambda(
    val scope: CoroutineScope,
    val task: ScrollState,
) {
    suspend operator fun invoke(pointerScope: AwaitPointerEventScope) {
        val onRetry = MutableStateFlow(false)
        val timeout = pointerScope.viewConfiguration.longPressTimeoutMillis
        val pass = PointerEventPass.Initial
        // Events are read on the Initial pass, ahead of children, and the same pass is used for
        // every wait in this gesture.
        val down = pointerScope.awaitFirstDown(pass = pass)
        // only touch and stylus presses are handled
        if (down.type != PointerType.Touch && down.type != PointerType.Stylus) {
            return
        }
        try {
            try {
                // A release before the timeout ends this without launching anything.
                pointerScope.withTimeout(timeout, PointerPassBlock(pass, null, 1))
            } catch (e: PointerEventTimeoutCancellationException) {
                // held past the timeout: start the long-press work and wait for the release
                scope.launch(block = androidx.room.m_2(onRetry, task, null, 11))
                // The release, if there is one, is consumed so other handlers do not act on it as
                // well.
                val up = pointerScope.waitForUpOrCancellation(pass)
                up?.consume()
            }
        } finally {
            // This is reached on every exit, including cancellation, so the flag never stays set
            // after the gesture.
            onRetry.value = false
        }
    }
}
