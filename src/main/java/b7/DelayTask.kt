/*
 * Coroutine body that calls container.a0(), either directly or, for a nonzero isPing, under a
 * timeout.
 */
package b7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import lh.d1_2

class DelayTask(private val container: d1_2, private val isPing: Int) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return if (isPing == 0) {
            container.a0()
            Unit
        } else {
            // Yields null if the nested call runs past 5000 ms, otherwise Unit.
            withTimeoutOrNull(5000L, DelayTask(container, 0))
        }
    }
}
