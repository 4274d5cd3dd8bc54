/*
 * Supplies the modifier element that installs and refreshes an AnimatedLayoutNode. Both create and
 * update copy the same key and factory into the node and fix its alignment to vertical.
 */
package app.settings.observer

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

internal class AlignedModifierElement<T>(
    val key: MeasureState,
    val factory: (IntSize, Constraints) -> Pair<AnchorSet, Any?>
) : ModifierNodeElement<AnimatedLayoutNode>() {
    /**
     * Two elements are equal only when their keys are equal and they hold the very same factory
     * instance, so a new lambda each time counts as a change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is AlignedModifierElement<*>) {
            if (key == other.key && factory === other.factory) {
                return true
            }
        }
        return false
    }

    override fun create(): AnimatedLayoutNode {
        val node = AnimatedLayoutNode()
        node.measureState = key
        node.measureBlock = factory
        // The orientation is not a constructor parameter, so every node built here is vertical.
        node.alignment = Orientation.Vertical
        return node
    }

    override fun update(node: AnimatedLayoutNode) {
        node.measureState = key
        node.measureBlock = factory
        node.alignment = Orientation.Vertical
    }

    /**
     * Combines the key, the factory and the fixed vertical orientation.
     */
    override fun hashCode(): Int {
        val keyHash = key.hashCode() * 31
        val factoryHash = (factory.hashCode() + keyHash) * 31
        return Orientation.Vertical.hashCode() + factoryHash
    }
}
