/*
 * Presents a draw effect node as a function value whose delegate is a reference to
 * NodeUtils.invalidateDraw bound to that node. equals and hashCode both go through that delegate,
 * so two adapters built around the same node compare equal and hash alike.
 */
package app.dispatch

import app.node.NodeUtils

import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

class InvalidateDrawAdapter(@JvmField val node: DrawEffectNode) : FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> =
        FunctionReferenceImpl(
            0,
            node,
            NodeUtils::class.java,
            "invalidateDraw",
            "invalidateDraw(Landroidx/compose/ui/node/DrawModifierNode;)V",
            1
        )

    override fun equals(other: Any?): Boolean {
        // The other object must itself be an InvalidateDrawAdapter. Equality is then decided by
        // comparing the two bound references.
        if (other is InvalidateDrawAdapter && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
