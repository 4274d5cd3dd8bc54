/*
 * Suspend helpers that load a probe and turn any failure into a failure result, read a file with
 * one retry, forward request objects to view-model API services, and keep a floating text action
 * mode or a text menu session open until a shared completion signal finishes. The action mode
 * helper stores its queued show and hide runnables on the host, so its cleanup can cancel or reuse
 * them.
 */
package app.flow

import android.os.Looper
import android.view.ActionMode
import androidx.fragment.app.f_2
import androidx.lifecycle.j0_2
import androidx.room.l0_2
import androidx.room.m_2
import app.database.ConnectionBlock
import app.files.FileWrapper
import app.settings.observer.Monitor
import app.settings.observer.MonitorTask
import app.settings.observer.Observers
import app.storage.FileReader
import app.storage.FileResult
import app.textaction.ActionModeCallbacks
import app.textaction.ActionModeHost
import app.textaction.ActionModeSignal
import app.textaction.FloatingCallback
import app.textaction.HostAction
import app.textmenu.TextMenu
import app.textmenu.TextMenuSession
import app.textmenu.TextMenuState
import com.welrelor.networkhelper.network.model.DevAuthVerifyReq
import com.welrelor.networkhelper.network.model.LteBatchUpsertReq
import com.welrelor.networkhelper.network.model.LteNordaZoDeleteReq
import com.welrelor.networkhelper.network.model.LteNordaZoUpdateReq
import com.welrelor.networkhelper.network.model.NrBatchUpsertReq
import com.welrelor.networkhelper.network.model.NrNordaZoDeleteReq
import com.welrelor.networkhelper.network.model.NrNordaZoUpdateReq
import com.welrelor.networkhelper.viewmodel.belvetro.ImportViewModel
import com.welrelor.networkhelper.viewmodel.signal.NordaZoViewModel
import com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel
import com.welrelor.networkhelper.viewmodel.signal.FollowRecordViewModel
import java.io.FileInputStream
import java.io.FileNotFoundException

/**
 * Whatever load(true) throws becomes a ProbeFailure carrying the counter's current value; the
 * paired flag is true in both cases.
 */
internal suspend fun probeOrFail(
    probe: ProbeSource,
): Pair<ProbeResult, Boolean> {
    val result: ProbeResult = runCatching { probe.load(true) }.fold(
        onSuccess = { it },
        onFailure = { ex -> ProbeFailure(probe.counter().current(), ex) },
    )
    return result to true
}

/**
 * A FileNotFoundException on the first open is checked against the file's existence. An absent
 * file gives FileResult(true). A present one is read once more, and a second FileNotFoundException
 * is wrapped with the parent path. Other exceptions from the first attempt propagate unchanged.
 */
internal suspend fun readFileOrWrap(helper: BleUiHelpers): FileResult {
    val file = helper.file
    return try {
        FileInputStream(file).use { FileReader.read(it) }
    } catch (ex: FileNotFoundException) {
        if (!file.exists()) {
            // a missing file yields the default result
            return FileResult(true)
        }
        try {
            FileInputStream(file).use { FileReader.read(it) }
        } catch (e: Exception) {
            throw if (e is FileNotFoundException) FileWrapper.wrap(file.parent, e) else e
        }
    }
}

internal suspend fun awaitWithExt(
    trigger: (Any?, Any?) -> Any?,
    monitor: Monitor,
) {
    // The monitor is passed twice: wrapped in a MonitorTask with 3, and in an m_2 together with
    // the trigger.
    Observers.observe(
        MonitorTask(monitor, 3),
        m_2(trigger, monitor, null, 9),
    )
}

internal suspend fun useConnectionTaskKt(
    connection: l0_2,
    block: (Any?) -> Any?,
): Any? {
    // The block runs through useConnection with false as the first argument, and its result is
    // returned as is.
    return connection.useConnection(false, ConnectionBlock(connection, null, block, 0))
}

// region suspendCallApi
internal suspend fun batchUpsertImportLte(
    viewModel: ImportViewModel,
    req: LteBatchUpsertReq,
): Any? = viewModel.apiService.batchUpsertLteCellParams(req)

/**
 * Each wrapper in this region passes its request unchanged to the service and returns the raw
 * response.
 */
internal suspend fun batchUpsertImportNr(
    viewModel: ImportViewModel,
    req: NrBatchUpsertReq,
): Any? = viewModel.apiService.batchUpsertNrCellParams(req)

internal suspend fun deleteLteCell(
    viewModel: NordaZoViewModel,
    req: LteNordaZoDeleteReq,
): Any? = viewModel.apiService.deleteLteCellParams(req)

internal suspend fun deleteNrCell(
    viewModel: NordaZoViewModel,
    req: NrNordaZoDeleteReq,
): Any? = viewModel.apiService.deleteNrCellParams(req)

internal suspend fun updateLteCell(
    viewModel: NordaZoViewModel,
    req: LteNordaZoUpdateReq,
): Any? = viewModel.apiService.updateLteCellParams(req)

internal suspend fun updateNrCell(
    viewModel: NordaZoViewModel,
    req: NrNordaZoUpdateReq,
): Any? = viewModel.apiService.updateNrCellParams(req)

internal suspend fun verifyDeveloperPassword(
    viewModel: DeveloperAuthViewModel,
    password: String,
): Any? {
    // Only the password is sent, wrapped in a verification request.
    val req = DevAuthVerifyReq(password)
    return viewModel.apiService.verifyDevAuthPassword(req)
}

/**
 * The follow wrappers use followApiService, not apiService.
 */
internal suspend fun batchUpsertFollowLte(
    viewModel: FollowRecordViewModel,
    req: LteBatchUpsertReq,
): Any? = viewModel.followApiService.batchUpsertLteCellParams(req)

internal suspend fun batchUpsertFollowNr(
    viewModel: FollowRecordViewModel,
    req: NrBatchUpsertReq,
): Any? = viewModel.followApiService.batchUpsertNrCellParams(req)
// endregion

internal suspend fun showTextActionMode(host: ActionModeHost, menu: TextMenu) {
    val dismissHandle = host.dismissHandle
    val view = host.view
    val signal = ActionModeSignal()
    // Both host actions share the menu and differ only in their last argument. The signal is
    // shared so the callbacks can complete the wait below.
    var callbacks = ActionModeCallbacks(signal, HostAction(host, menu, 0), HostAction(host, menu, 1), view)
    val transform = host.callbackTransform
    // A transform returning null keeps the original callbacks.
    if (transform != null) {
        val transformed = transform(callbacks)
        if (transformed != null) {
            callbacks = transformed
        }
    }
    // the action mode has to be started on the view's own thread
    if (Looper.myLooper() != view.handler?.looper) {
        // The queued show is kept in pendingShow so the cleanup can remove it if it has not run
        // yet.
        val show = f_2(host, callbacks, signal, 4)
        host.pendingShow = show
        view.post(show)
    } else {
        // If the view starts no mode, the function returns at once without waiting.
        val mode = view.startActionMode(FloatingCallback(callbacks), ActionMode.TYPE_FLOATING) ?: return
        host.actionMode = mode
    }
    try {
        // Suspends until the signal completes; the finally block also runs on cancellation.
        signal.completion.await()
    } finally {
        dismissHandle.release()
        // Off the view's thread, the hide runnable is built once and reused through pendingHide.
        if (Looper.myLooper() != view.handler?.looper) {
            var hide = host.pendingHide
            if (hide == null) {
                hide = j0_2(17, host)
                host.pendingHide = hide
            }
            view.post(hide)
        } else {
            host.actionMode?.finish()
        }
        // Removing the queued show keeps it from running after the wait ends.
        host.pendingShow?.let { view.removeCallbacks(it) }
        host.actionMode = null
    }
}

internal suspend fun awaitTextMenuSession(state: TextMenuState, session: TextMenuSession) {
    val current = state.current
    try {
        // The session stays visible in current while its completion is awaited, and is cleared
        // even on cancellation.
        current.value = session
        session.completion.await()
    } finally {
        current.value = null
    }
}
