/*
 * Keeps a process-wide map from connection holders to their release handlers, plus a counter flow
 * that ticks on every change. repairComponents runs every handler, then a cleanup through a
 * short-lived helper client. It then bumps the counter and rethrows the first error.
 */
package jf

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ng.ModemClient

/**
 * The view models that hold a modem connection (a root helper or a QMI slot), each with the
 * handler that lets it go. [status] counts the changes to those connections, so screens re-read
 * them when it moves.
 */
object ViewModelRegistry {
    /**
     * Keys are the holders themselves. The concurrent map lets holders register and remove
     * themselves from any thread while repairComponents copies the values.
     */
    val releaseHandlers: MutableMap<Any, suspend () -> Unit> = ConcurrentHashMap()

    private val _status = MutableStateFlow(0L)
    val status: StateFlow<Long> = _status.asStateFlow()

    fun notifyChanged() {
        // update retries on contention, so concurrent calls each add exactly one.
        _status.update { it + 1 }
    }

    /**
     * Frees the modem's client ids: every holder releases its connection (each connects again on
     * its next use), then a helper of its own ends the helpers an earlier app process left behind.
     * The first failure is thrown after all ran.
     */
    suspend fun repairComponents() {
        // The Application comes from the first key that is an AndroidViewModel; when there is
        // none, the cleanup step is left out.
        val app = releaseHandlers.keys.firstNotNullOfOrNull { (it as? AndroidViewModel)?.getApplication<Application>() }
        var failure: Exception? = null
        // Handlers are copied into a list before any of them runs, so a handler registered during
        // the pass is not called in it.
        val steps = releaseHandlers.values.toList() + listOfNotNull(app?.let { { cleanupLeftBehind(it) } })
        for (step in steps) {
            try {
                step()
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                if (failure == null) failure = e
            }
        }
        notifyChanged()
        failure?.let { throw it }
    }

    /**
     * Uses a client scoped to this call with an event callback that does nothing. Its release runs
     * non-cancellable on IO, so the helper is stopped even when the caller is cancelled.
     */
    private suspend fun cleanupLeftBehind(app: Application) = coroutineScope {
        val client = ModemClient(app, this) {}
        try {
            client.request("host.cleanupQmiOwners")
        } finally {
            withContext(NonCancellable + Dispatchers.IO) { client.release() }
        }
    }
}
