/*
 * Offers a coroutine context as a scope that cancels the context's job, if it has one, when
 * closed.
 */
package scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * 可关闭的协程作用域，关闭时取消其上下文中的协程
 */
class CoroutineScopeHolder(override val coroutineContext: CoroutineContext) : CoroutineScope,
    AutoCloseable {
    override fun close() {
        coroutineContext.cancel()
    }
}
