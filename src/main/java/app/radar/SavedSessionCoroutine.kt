/*
 * Deletes or loads one saved session file through the content resolver and writes the outcome into
 * the view model's UI state. Calling invoke never runs on the current instance. It builds a fresh
 * one through create, which stores the coroutine scope, and then runs invokeSuspend on it once.
 * Deleting removes the file and then refreshes the saved list. Loading reads the text, parses it
 * into a session and replaces the bin maps and progress text in a single state update.
 */
package app.radar

import android.net.Uri
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.signalradar.CynoRoViewModel
import kotlinx.coroutines.CoroutineScope as v_2

/**
 * Works on a saved session file; [variant] 0 deletes it, any other value loads it for replay.
 * Failures end up in the error text of the UI state. The body does not suspend, so launch runs it
 * as a plain (scope, continuation) function.
 */
internal class SavedSessionCoroutine(
    val viewModel: CynoRoViewModel,
    val uri: Uri,
    completion: kotlin.coroutines.Continuation<Any?>?,
    val variant: Int,
) : (Any?, Any?) -> Any? {
    /**
     * This is set only by create. invokeSuspend casts it to a non-null scope, so running
     * invokeSuspend on an instance not made through create throws before any work.
     */
    var scope: Any? = null

    /**
     * Only the variant differs between the branches, so any non-zero variant becomes 1 in the
     * copy.
     */
    fun create(value: Any?, completion: kotlin.coroutines.Continuation<Any?>): SavedSessionCoroutine {
        val coroutine = when (variant) {
            0 -> SavedSessionCoroutine(viewModel, uri, completion, 0)
            else -> SavedSessionCoroutine(viewModel, uri, completion, 1)
        }
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val coroutineScope = scope as v_2
        @Suppress("UNCHECKED_CAST")
        val continuation = completion as kotlin.coroutines.Continuation<Any?>
        return when (variant) {
            0 -> (create(coroutineScope, continuation) as SavedSessionCoroutine).invokeSuspend(Unit)
            else -> (create(coroutineScope, continuation) as SavedSessionCoroutine).invokeSuspend(Unit)
        }
    }

    fun invokeSuspend(result: Any?): Any? {
        val viewModel = this.viewModel
        when (variant) {
            0 -> {
                val scope = this.scope as v_2
                val d = viewModel.context
                val uri = this.uri
                val failure = scope.runCatching {
                    // delete returns the number of rows removed. A result of zero or less becomes
                    // an exception, so it takes the same failure path as a thrown error.
                    // refreshSavedList runs only after a delete that removed something.
                    if (d.contentResolver.delete(uri, null, null) <= 0) {
                        error(d.getString(R.string.radar_error_delete_failed))
                    }
                    viewModel.refreshSavedList()
                }.exceptionOrNull()
                // On failure only the error field changes. A null exception message is shown as an
                // empty reason.
                if (failure != null) {
                    val ui = viewModel._uiState
                    val current = ui.value as CynoRoUiState
                    val message = failure.message
                    val updated = current.copy(
                        error = d.getString(R.string.radar_error_delete_failed_with_reason, message ?: "")
                    )
                    ui.value = updated
                }
                return Unit
            }
            else -> {
                val scope = this.scope as v_2
                val ui = viewModel._uiState
                val d = viewModel.context
                val uri = this.uri
                val failure = scope.runCatching {
                    // The inner runCatching turns both a thrown read error and a null stream into
                    // the read-failed error. The whole file is decoded as UTF-8.
                    val text = runCatching {
                        d.contentResolver.openInputStream(uri)?.use { String(it.readBytes(), Charsets.UTF_8) }
                    }.getOrNull() ?: error(d.getString(R.string.radar_error_read_failed))
                    val session = viewModel.parseSession(text)
                    val bins = session.bins
                    // associate keeps the last entry for a repeated bin number. With bins 3 then 3
                    // again, the second entry's value wins.
                    val rsrpByBin = bins.associate { it.bin to it.rsrp }
                    val sinrByBin = bins.associate { it.bin to it.sinr }
                    // A bin counts as covered once it has samples or any measured value.
                    val covered = bins
                        .filter { it.sampleCount > 0 || it.rsrp != null || it.sinr != null }
                        .map { it.bin }
                        .toSet()
                    // The current state is read only after parsing, so fields this update does not
                    // set, such as sims or headingDeg, keep their latest values.
                    val current = ui.value as CynoRoUiState
                    val progress = d.getString(
                        R.string.radar_progress_loaded,
                        session.title,
                        viewModel.formatTime(session.createdAt),
                    )
                    // Replay clears running, targetBin, dwell and any earlier error. lastSavedUri
                    // points to the loaded file.
                    val updated = current.copy(
                        running = false,
                        coveredBins = covered,
                        binsPreviewRsrp = rsrpByBin,
                        binsPreviewSinr = sinrByBin,
                        targetBin = 0,
                        dwellMs = 0L,
                        progressText = progress,
                        lastSession = session,
                        lastSavedUri = uri,
                        error = null,
                    )
                    ui.value = updated
                }.exceptionOrNull()
                // Parse errors land here as well. The state before the failure is kept, apart from
                // the error text.
                if (failure != null) {
                    val current = ui.value as CynoRoUiState
                    val message = failure.message
                    val updated = current.copy(
                        error = d.getString(R.string.radar_error_replay_failed, message ?: "")
                    )
                    ui.value = updated
                }
                return Unit
            }
        }
    }
}
