/*
 * Backs a menu screen that picks a modem driver and runs actions against a backend client. The
 * chosen driver comes from shared preferences and is exposed as a flow. runAction goes through
 * launchIfIdle, so one action runs at a time; applyDriver then either runs the action directly or
 * goes through connectBackend, which reuses or rebuilds a ModemClient in its own child scope and
 * mirrors its state into backendState and stateHistory. Failures whose cause chain shows the
 * code-5 symptom raise the recovery card. releaseBackend tears the client down, and the registry
 * and the lifecycle listener registered in init can also trigger it.
 */
package com.welrelor.networkhelper.viewmodel.menu

import android.app.Application
import android.content.Context
import android.os.Handler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import bp.LifecycleHooks
import ej.StateHistory
import jf.ModemDriver
import jf.ViewModelRegistry
import kf.ModemSupport
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ng.AccessMode
import ng.BackendConnected
import ng.BackendError
import ng.BackendState
import ng.ModemClient
import og.StateListener
import pf.ModemException
import java.util.regex.Pattern

class ModemDriversViewModel(app: Application) : AndroidViewModel(app) {

    private val prefs = app.getSharedPreferences("modem_drivers", Context.MODE_PRIVATE)
    /**
     * Default driver when nothing is stored: ORIGINAL_QMI where ModemSupport reports support, AUTO
     * otherwise.
     */
    private val preferredDriver = if (ModemSupport.isSupported()) {
        ModemDriver.ORIGINAL_QMI
    } else {
        ModemDriver.AUTO
    }

    /**
     * A missing stored name, or one that matches no ModemDriver entry, falls back to
     * preferredDriver.
     */
    private val _selectedDriver = MutableStateFlow(
        prefs.getString(KEY_DRIVER, null)
            ?.let { ModemDriver.entries.find { d -> d.name == it } }
            ?: preferredDriver,
    )
    val selectedDriver: StateFlow<ModemDriver> = _selectedDriver.asStateFlow()

    // The choice is stored so the next start reads it back.
    fun selectDriver(driver: ModemDriver) {
        _selectedDriver.value = driver
        prefs.edit().putString(KEY_DRIVER, driver.name).apply()
    }

    private val _backendState = MutableStateFlow(BackendState())

    // Keeps the recent backend states.
    private val stateHistory = StateHistory(4)
    val backendState: StateFlow<BackendState> = _backendState.asStateFlow()

    private val _isRunning = MutableStateFlow(false)
    val isRunning: StateFlow<Boolean> = _isRunning.asStateFlow()

    private val _lastError = MutableStateFlow<String?>(null)
    val lastError: StateFlow<String?> = _lastError.asStateFlow()

    private val _isDetecting = MutableStateFlow(false)
    val isDetecting: StateFlow<Boolean> = _isDetecting.asStateFlow()

    private var lastMessage: String = ""

    val componentStatus = ViewModelRegistry.status

    /**
     * Job of the latest postStatus call, cancelled by the next call before it starts its own.
     */
    private var refreshJob: Job? = null

    // Scope and client of the running backend; both are dropped by releaseBackend().
    private var modemScope: CoroutineScope? = null
    private var modemClient: ModemClient? = null

    // Set while the recovery status card is shown; cleared by dismissRecovery().
    private val _recovering = MutableStateFlow(false)
    val recovering: StateFlow<Boolean> = _recovering.asStateFlow()

    // Text of the recovery status card.
    private val _statusText = MutableStateFlow("")
    val statusText: StateFlow<String> = _statusText.asStateFlow()

    private val _infoText = MutableStateFlow("")
    val infoText: StateFlow<String> = _infoText.asStateFlow()

    // True when the failure that started recovery was the ClientIdsExhausted (code 5) symptom.
    private val _unsupported = MutableStateFlow(false)
    val unsupported: StateFlow<Boolean> = _unsupported.asStateFlow()

    private val unregisterListener: () -> Unit

    /**
     * Two outside paths can release the backend: a registry handler keyed by this instance, and a
     * lifecycle listener that launches releaseBackend in viewModelScope. onCleared undoes both.
     */
    init {
        ViewModelRegistry.releaseHandlers[this] = { releaseBackend() }
        val listener = StateListener { viewModelScope.launch { releaseBackend() } }
        LifecycleHooks.register(listener, false)
        unregisterListener = { LifecycleHooks.unregister(listener) }
    }

    private suspend fun recoverFromFailure(ex: Exception) {
        // The unsupported flag is set only when ModemSupport reports support, but the status text
        // is always replaced, and a null message becomes empty.
        val exhausted = ModemSupport.isSupported() && isClientIdsExhausted(ex)
        _unsupported.value = exhausted
        _statusText.value = "普通清理后仍无法使用：${ex.message ?: ""}"

        _recovering.value = true

        try {
            // Cancellation is rethrown so the caller still stops; any other repair failure only
            // appends its message to the status text.
            ViewModelRegistry.repairComponents()
        } catch (ce: CancellationException) {
            throw ce
        } catch (re: Exception) {
            _statusText.value += "\n无法读取系统组件：${re.message}"
        }
    }

    // Drivers without a backend run the given block directly; the others (re)start the backend.
    private suspend fun applyDriver(withoutBackend: suspend () -> Unit) {
        if (!_selectedDriver.value.usesBackend()) {
            withoutBackend()
            ViewModelRegistry.notifyChanged()
            return
        }
        val client = connectBackend()
        client.restart()
        // A lastError left on the client after restart becomes an IllegalStateException through
        // error(), so runAction sees a failure and notifyChanged is skipped.
        client.lastError?.let { error(it) }
        ViewModelRegistry.notifyChanged()
    }

    // Matches the ClientIdsExhausted error (code 5) anywhere in the cause chain.
    private fun isClientIdsExhausted(ex: Throwable): Boolean =
        generateSequence(ex) { it.cause }.any {
            (it as? ModemException)?.code == 5 ||
                Pattern.compile("(?i)(QMI(?:\\s+error)?[ :]*5\\b|ClientIdsExhausted|[（(]0x0*5[)）])")
                    .matcher(it.message ?: "")
                    .find()
        }

    /**
     * When isDetecting is false, the message is cleared at the first backendState value after the
     * current one, because drop(1) skips the value the StateFlow replays on collection. When it is
     * true, the message stays until the next call.
     */
    fun postStatus(message: String, isDetecting: Boolean) {
        refreshJob?.cancel()
        _isDetecting.value = isDetecting
        _lastError.value = message
        refreshJob = viewModelScope.launch {
            if (!isDetecting) {
                backendState.drop(1).first()
                _lastError.value = null
            }
        }
    }

    // Stops the current backend client and cancels its scope.
    suspend fun releaseBackend() {
        // The field is cleared before any suspending step, so a connectBackend call made in the
        // meantime cannot reuse this client.
        val client = modemClient
        modemClient = null
        // cancelAndJoin waits for the state collectors started in connectBackend, so none of them
        // can overwrite the released state written below.
        modemScope?.coroutineContext?.get(Job)?.cancelAndJoin()
        modemScope = null
        // A null client skips release(), but the state is still marked as an error with ready
        // false.
        withContext(Dispatchers.IO) { client?.release() }
        _backendState.value = _backendState.value.copy(status = BackendError("后端服务已释放"), ready = false)
        stateHistory.record(_backendState.value)
    }

    override fun onCleared() {
        ViewModelRegistry.releaseHandlers.remove(this)
        unregisterListener()
        val client = modemClient
        modemScope?.cancel()
        // The client is captured before its scope is cancelled, and close() runs in a fresh IO
        // scope rather than in viewModelScope.
        CoroutineScope(Dispatchers.IO).launch { client?.close() }
    }

    // Runs the block unless another one is still running.
    fun launchIfIdle(block: suspend () -> Unit) {
        // The flag is set before launch, so a second call made before the coroutine starts is
        // already ignored. The finally block clears it on success, failure or cancellation.
        if (_isRunning.value) return
        _isRunning.value = true
        viewModelScope.launch {
            try {
                block()
            } finally {
                _isRunning.value = false
            }
        }
    }

    /**
     * Ignored while an action runs, so the card stays until that action ends.
     */
    fun dismissRecovery() {
        if (!_isRunning.value) {
            _recovering.value = false
        }
    }

    // The backend of the selected driver; AUTO follows whatever the backend detected.
    private fun targetBackend(state: BackendState) =
        _selectedDriver.value.let { if (it != ModemDriver.AUTO) it.backend else state.detectedBackend }

    // Returns the connected backend client, starting a new one when needed, and switches it
    // to the backend of the selected driver.
    suspend fun connectBackend(): ModemClient {
        // Reused only if the connection is alive and connected and already on the backend of the
        // selected driver; any other state forces a full restart.
        modemClient?.let { existing ->
            val current = existing.state.value
            // Under AUTO with nothing detected the target is null, and a live connected client is
            // reused.
            val target = targetBackend(current)
            if (existing.connection.isAlive() && current.status == BackendConnected &&
                (!_selectedDriver.value.usesBackend() || target == null || current.backend == target)
            ) {
                return existing
            }
        }
        // Releasing first stops the old client's collectors from writing backendState next to the
        // new ones.
        releaseBackend()
        val application = getApplication<Application>()
        // The SupervisorJob is a child of viewModelScope's job, so it is cancelled with the
        // ViewModel, and one failing child does not cancel its siblings.
        val scope = CoroutineScope(
            viewModelScope.coroutineContext + SupervisorJob(viewModelScope.coroutineContext[Job]),
        )
        modemScope = scope
        val client = ModemClient(application, scope) {
            // dismissRecovery is posted to the main looper instead of being called on the
            // callback's thread.
            Handler(application.mainLooper).post { dismissRecovery() }
        }
        modemClient = client
        scope.launch { client.state.collect { _backendState.value = it } }
        scope.launch { client.state.collect { stateHistory.record(it) } }
        val job = client.connectJob
        // connect() is launched only when no active connectJob exists; either way the join below
        // waits for it.
        if (job == null || !job.isActive) {
            client.connectJob = scope.launch { client.connect() }
        }
        client.connectJob?.join()
        val state = client.state.value
        // Any status other than BackendConnected after the join fails the call, with the
        // BackendError message when there is one.
        if (state.status != BackendConnected) {
            val message = (state.status as? BackendError)?.message ?: "后端未连接"
            error(message)
        }
        if (_selectedDriver.value.usesBackend()) {
            // If nothing was detected under AUTO, no switch happens.
            val target = targetBackend(state)
            // The switch happens only when the target differs from the backend the client reports;
            // under AUTO the target is the detected backend.
            if (target != null && state.backend != target) {
                val current = client.currentState()
                val support = current.backendSupport
                // The switch needs backendSupport to exist and to accept the target for the
                // current access mode, with SHIZUKU_ADB passed as a flag.
                if (support == null || !support.supports(target, current.accessMode == AccessMode.SHIZUKU_ADB)) {
                    throw IllegalStateException("Backend is unavailable with the current access")
                }
                // The target is stored under "backend" in the client's prefs, and the readings of
                // the previous backend are cleared so they are not shown for the new one.
                client.prefs.edit().putString("backend", target.name).apply()
                client.mutableState.update {
                    it.copy(
                        backend = target,
                        signal = null,
                        cellInfo = null,
                        neighborCells = null,
                        diagnostics = null,
                    )
                }
                client.restart()
            }
        }
        return client
    }

    /**
     * Built from the latest mirrored state: backend B with slot 1 gives cellRat.B.1.
     */
    fun cellRatKey(): String =
        "cellRat.${_backendState.value.backend}.${_backendState.value.slot}"

    /**
     * A call made while another action runs is dropped, and neither callback fires. onFailure gets
     * the exception and whether it matched the code-5 symptom; on a match, recovery starts first.
     * This flag skips the ModemSupport check that the unsupported flow applies. Cancellation is
     * rethrown and reaches neither callback.
     */
    fun runAction(
        action: suspend () -> Unit,
        onSuccess: suspend () -> Unit,
        onFailure: suspend (Exception, Boolean) -> Unit,
    ) {
        launchIfIdle {
            try {
                applyDriver(action)
                onSuccess()
            } catch (ce: CancellationException) {
                throw ce
            } catch (ex: Exception) {
                val exhausted = isClientIdsExhausted(ex)
                if (exhausted) recoverFromFailure(ex)
                onFailure(ex, exhausted)
            }
        }
    }

    companion object {
        private const val KEY_DRIVER = "driver"
    }
}
