/*
 * Works as a one-argument callback whose behaviour is set by the constructor used. Kind 0 tests an
 * Area, and kind 1 invalidates the drawing of every listener registered with the owner.
 */
package app.dispatch

import app.node.NodeUtils

class ModifierCallback : (Any?) -> Any? {
    @JvmField
    val kind: Int

    @JvmField
    val owner: AreaOwnerNode?

    constructor(node: DrawEffectNode?, owner: AreaOwnerNode?) {
        kind = 0
        this.owner = owner
    }

    constructor(owner: AreaOwnerNode?) {
        kind = 1
        this.owner = owner
    }

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val area = arg as Area
                // Returns true when there is no owner or the area's height is negative. A height
                // of zero gives false.
                return owner == null || area.size.height() < 0.0f
            }
            else -> {
                // Kind 1 requires a non-null owner, and every listener must be an
                // InvalidateDrawAdapter, otherwise the cast throws.
                for (listener in owner!!.registry.listeners) {
                    NodeUtils.invalidateDraw((listener as InvalidateDrawAdapter).node)
                }
                return Unit
            }
        }
    }
}
