package com.welrelor.networkhelper.hotspot

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.TetheringManager
import android.net.wifi.SoftApConfiguration
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch4.StartTetheringCallback
import app.dispatch4.TetheringManagerCompat
import app.hotspot.HotspotConfig
import app.hotspot2.HotspotConfigSetter
import app.hotspot2.HotspotPhase
import app.hotspot2.HotspotStatusCoroutine
import app.hotspot2.HotspotUiState
import app.hotspot2.RootTetheringStarter
import app.hotspot2.applyConfig
import app.hotspot2.refreshConfigSnapshot
import app.hotspot2.stopTethering
import app.network.NetworkEventReceiver
import app.tethering.TetheringErrorCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The hotspot screen's model: starts and stops Wi-Fi tethering, first through the system's
 * TetheringManager and, where the system refuses, through the root server; applies and reads back
 * the SoftAP configuration. Every outcome lands in [uiState].
 */
class HotspotViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val uiState = MutableStateFlow(HotspotUiState())

    val appContext: Context get() = getApplication()

    /** Result of the last root stop, set by stopTethering and taken (reset to null) here. */
    val rootStopResult = MutableStateFlow<Boolean?>(null)

    /** Whether the running root start follows an exception of the system call (else its refusal). */
    private var startFallbackAfterException = false

    init {
        viewModelScope.launch {
            rootStopResult.collect { ok ->
                if (ok != null) {
                    rootStopResult.value = null
                    statusCoroutine(ok, 2).invoke(this)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun statusCoroutine(result: Boolean, variant: Int) =
        HotspotStatusCoroutine(this, result, null, variant) as suspend CoroutineScope.() -> Unit

    /** Start: Wi-Fi tethering through the system; a refusal or exception falls back to root. */
    fun start() {
        uiState.value = uiState.value.withOutcome(HotspotPhase.STARTING, null, "startTethering type=0")
        startFallbackAfterException = false
        // Before API 30 there is no TetheringManager: only the root server can start tethering.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            startAsRoot()
            return
        }
        try {
            TetheringManagerCompat.startTethering(appContext, TetheringManager.TETHERING_WIFI, false, appContext.mainExecutor,
                object : StartTetheringCallback {
                    override fun onTetheringStarted() {
                        uiState.value = uiState.value.withOutcome(null, null, "startTethering success (await broadcast) type=0")
                    }

                    override fun onTetheringFailed(result: Int?) {
                        uiState.value = uiState.value.withOutcome(null, "startTethering failed: $result (root fallback)",
                            "startTethering failed, fallback to root type=0")
                        startAsRoot()
                    }
                })
        } catch (e: Exception) {
            Log.w("HotspotVM", "startTethering exception", e)
            uiState.value = uiState.value.withOutcome(null, "startTethering exception: ${e.javaClass.simpleName}: ${e.message ?: "<null>"}",
                "startTethering exception type=0 (root fallback)")
            startFallbackAfterException = true
            startAsRoot()
        }
    }

    private fun startAsRoot() {
        viewModelScope.launch(Dispatchers.IO) { RootTetheringStarter(this@HotspotViewModel).start() }
    }

    /** The root start's result: whether tethering started as root. */
    fun onRootStartResult(started: Boolean) {
        viewModelScope.launch(block = statusCoroutine(started, if (startFallbackAfterException) 0 else 1))
    }

    /** Stop: Wi-Fi tethering through the system; TetheringErrorCallback falls back to root. */
    fun stop() {
        uiState.value = uiState.value.withOutcome(HotspotPhase.STOPPING, null, "stopTethering type=0")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            viewModelScope.launch(Dispatchers.IO) { stopTethering(this@HotspotViewModel) }
            return
        }
        TetheringManagerCompat.stopTethering(appContext, TetheringManager.TETHERING_WIFI, TetheringErrorCallback(2, this))
    }

    /** Restart: as root, stops tethering and then starts it again. */
    fun restart() {
        startFallbackAfterException = false
        viewModelScope.launch(Dispatchers.IO) {
            stopTethering(this@HotspotViewModel)
            RootTetheringStarter(this@HotspotViewModel).start()
        }
    }

    /** Follows the system's TETHER_STATE_CHANGED broadcast (sticky: the current state comes at once). */
    private var tetherReceiver: NetworkEventReceiver? = null

    /** While the screen shows: the phase follows the tethered interfaces. */
    fun startUpdates() {
        if (tetherReceiver != null) return
        val receiver = NetworkEventReceiver(4, this)
        ContextCompat.registerReceiver(appContext, receiver, IntentFilter(TETHER_STATE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED)
        tetherReceiver = receiver
    }

    fun stopUpdates() {
        tetherReceiver?.let { appContext.unregisterReceiver(it) }
        tetherReceiver = null
    }

    override fun onCleared() = stopUpdates()

    /** Refresh snapshot: reads the live SoftAP configuration as root. */
    fun refreshSnapshot() {
        viewModelScope.launch(Dispatchers.IO) { refreshConfigSnapshot() }
    }

    /** Re-reads the live configuration, so expectedBand and expectedChannel are current. */
    suspend fun refresh() = refreshConfigSnapshot()

    /** Applies a configuration from the configure dialog: ssid, password, band (1/2/4/8), channel, bandwidth, hidden. */
    fun applyConfiguration(ssid: String, password: String, band: Int, channel: Int, bandwidth: Int, hidden: Boolean) {
        uiState.value = uiState.value.copy(isApplying = true, errorMessage = null)
        viewModelScope.launch { applyConfig(ssid, password, band, channel, bandwidth, hidden) }
    }

    suspend fun applySoftApConfig(configuration: SoftApConfiguration?, config: HotspotConfig): Boolean =
        HotspotConfigSetter(configuration, config).setConfiguration()

    private companion object {
        const val TETHER_STATE_CHANGED = "android.net.conn.TETHER_STATE_CHANGED"
    }
}
