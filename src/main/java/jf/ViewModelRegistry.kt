package jf

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The view models that hold a modem connection (a root helper or a QMI slot), each with the
 * handler that lets it go. [status] counts the changes to those connections, so screens re-read
 * them when it moves.
 */
object ViewModelRegistry {
    val releaseHandlers: MutableMap<Any, suspend () -> Unit> = ConcurrentHashMap()

    private val _status = MutableStateFlow(0L)
    val status: StateFlow<Long> = _status.asStateFlow()

    fun notifyChanged() {
        _status.update { it + 1 }
    }

    /**
     * Lets every holder release its connection, so the modem's client ids they took are freed;
     * each holder connects again on its next use. The first failure is thrown after all ran.
     */
    suspend fun repairComponents() {
        var failure: Exception? = null
        for (release in releaseHandlers.values.toList()) {
            try {
                release()
            } catch (e: Exception) {
                if (failure == null) failure = e
            }
        }
        notifyChanged()
        failure?.let { throw it }
    }
}
