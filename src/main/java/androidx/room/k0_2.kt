package androidx.room

import anim.ScaleAnimator
import anim.ScaleState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block whose work is chosen by [a]: running a connection operation on the
 * owner's connection manager, or animating a scale to its full or reduced size.
 */
class k0_2(
    @JvmField val d: Any?,
    @JvmField val c: Boolean,
    @JvmField val e: Any?,
    @JvmField val a: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (a) {
            0 -> {
                val owner      = d as l0_2
                val destroyed  = c
                val tags       = e as Array<String>

                val manager     = owner.connectionManager
                // The operation is queued on the manager with false as its first argument;
                // destroyed and tags are carried into the block.
                manager.f.k0(false, j0_2(owner, destroyed, tags, null, 0))
            }
            else -> {
                val host   = d as ScaleAnimator
                val exit    = c
                val state   = e as ScaleState

                // Exiting animates to full scale (1.0) and entering to 0.8.
                val factor = if (exit) 1.0f else 0.8f
                host.animateTo(factor, state)
            }
        }
    }
}
