package preference.upstream

import androidx.lifecycle.withStarted

import kotlinx.coroutines.CoroutineScope

/**
 * Waits until [owner] is at least started and then refreshes its suggestions.
 */
class LifecycleAwareCollector(val variant: Int, private val owner: HotspotPreferenceFragment) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until owner is at least STARTED, then refreshes once; scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.lifecycle.withStarted {
            owner.updateItems()
        }
    }
}
