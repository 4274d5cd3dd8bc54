/*
 * Holds AutoCloseable resources in a set guarded by lock. Once disposed is true, register closes a
 * new resource at once instead of storing it.
 */
package scope

import s1.HashCombiner

/**
 * 资源注册表 - 自动管理资源生命周期
 */
class CloseableRegistry {
    val lock = Any()
    val resources = mutableMapOf<Any, Any?>()
    val closeables = mutableSetOf<AutoCloseable>()

    @Volatile
    var disposed = false

    /**
     * 注册 AutoCloseable 资源；已释放时立即关闭
     */
    fun register(closeable: AutoCloseable) {
        if (disposed) {
            closeQuietly(closeable)
            return
        }

        synchronized(lock) {
            closeables.add(closeable)
        }
    }

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            if (closeable != null) {
                try {
                    // Any Exception thrown while closing is rethrown wrapped in RuntimeException,
                    // so the caller still sees the failure.
                    HashCombiner.closeResource(closeable)
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
        }
    }
}
