/*
 * Holds one-argument callbacks chosen by kind, each combining the stored target with the argument
 * passed to invoke. Depending on kind, a callback draws a bitmap or layer into a draw target,
 * cancels a request or signal, applies a transform matrix to a placed node, sets an input state's
 * enabled flag, resumes a continuation, or copies a selection on a key event. target is a var, so
 * it can be replaced after construction. Every kind outside 0 to 6 goes to the key-handling
 * branch.
 */
package app.dispatch

import android.graphics.Bitmap
import android.os.CancellationSignal

import app.functions.KeyMappings
import app.functions.TextCommand
import app.graphics.DrawTarget
import app.image.BitmapImage
import app.image.TransformMatrix
import app.input.InputState
import app.key.KeyInput
import app.layer.Layer
import app.layout.LayoutAccess
import app.layout.PlacedNode
import app.render.LayerDrawing
import app.request.CancellableRequest
import app.selection.SelectionController

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class DrawAction : (Any?) -> Any? {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any?

    constructor() {
        kind = 5
        target = null
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = arg as DrawTarget
                val bitmap = target as Bitmap
                scope.drawImage(BitmapImage(bitmap))
                return Unit
            }
            1 -> {
                val scope = arg as DrawTarget
                LayerDrawing.drawLayer(scope, target as Layer)
                return Unit
            }
            2 -> {
                (target as CancellableRequest).cancel()
                return Unit
            }
            3 -> {
                (target as CancellationSignal).cancel()
                return Unit
            }
            4 -> {
                val values = (arg as TransformMatrix).values
                val node = target as PlacedNode
                // The transform is applied only to an attached node, and requireOwner is reached
                // only in that case. A detached node is skipped without error.
                if (node.isAttached()) {
                    LayoutAccess.requireOwner(node).applyTransform(node, values)
                }
                return Unit
            }
            5 -> {
                val enabled = arg as Boolean
                // The nullable cast lets a null target through, and the null check then turns the
                // call into a no-op.
                val state = target as InputState?
                if (state != null) {
                    state.enabled = enabled
                }
                return Unit
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = target as CancellableContinuation<Unit>
                // resume throws if this continuation was already resumed, so this callback must
                // not run twice for the same target.
                continuation.resume(Unit)
                return Unit
            }
            else -> {
                val event = (arg as KeyInput).nativeEvent
                val handled: Boolean
                // Only a key event that the platform mapping turns into COPY copies the selection
                // and returns true. Any other key returns false.
                if (KeyMappings.platform.map(event) == TextCommand.COPY) {
                    (target as SelectionController).copy()
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
        }
    }
}
