/*
 * Wraps a KeyEvent and delegates equality, hashing and identity checks to it. Two wrappers are
 * equal exactly when their events are equal.
 */
package ui.input

import android.view.KeyEvent

class KeyEventWrapper(val nativeKeyEvent: KeyEvent) {
    override fun equals(other: Any?) =
        if (other is KeyEventWrapper) {
            nativeKeyEvent == other.nativeKeyEvent
        } else {
            false
        }

    override fun hashCode() = nativeKeyEvent.hashCode()

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
