/*
 * Models the root helper's connection as an immutable state value, with a sealed status of idle,
 * connected or error, plus the catalogue of backends. BackendSupport combines the backends the
 * helper detected with its access mode. A backend is offered only when it was detected and, for
 * the three that need root, only when the helper is not running under Shizuku.
 */
package ng

import org.json.JSONArray
import org.json.JSONObject

/**
 * What the app knows of its root helper: whether it runs, which modem backend it talks to for
 * which SIM (1-based), and the last readings of that backend. A backend's readings are null until
 * it has answered.
 */
data class BackendState(
    val status: BackendStatus = BackendIdle,
    val ready: Boolean = false,
    val backend: Backend? = null,
    val slot: Int = 1,
    val detectedBackend: Backend? = null,
    val signal: JSONObject? = null,
    val cellInfo: JSONObject? = null,
    val neighborCells: JSONArray? = null,
    val diagnostics: JSONObject? = null,
)

/** Where the helper connection stands. */
sealed interface BackendStatus

/** No helper has been started yet. */
data object BackendIdle : BackendStatus

/** The helper runs and answered its last request. */
data object BackendConnected : BackendStatus

/** The helper could not be started, stopped, or failed; [message] says why. */
data class BackendError(val message: String) : BackendStatus

/**
 * The modem backends the helper drives. [key] is the entry of the helper's `detect` reply that tells
 * whether it is usable; [needsRoot] marks those that reach device nodes or sockets a shell user
 * can't open.
 */
enum class Backend(val key: String, val needsRoot: Boolean) {
    /**
     * key is looked up in the detect reply, where a missing, null or false entry means unusable.
     * Renaming a key here therefore hides that backend.
     */
    QUALCOMM("qualcomm", true),
    MEDIATEK("mediatek", true),
    PIXEL("pixel", true),
    /**
     * SAMSUNG and AOSP need no root, so they stay supported under Shizuku. By contrast,
     * supports(PIXEL, shizuku = true) is false even when PIXEL was detected.
     */
    SAMSUNG("samsungNrMode", false),
    AOSP("allowedTypes", false),
}

/** How the helper was started: as root through su, or as the shell user (Shizuku over ADB). */
enum class AccessMode { ROOT, SHIZUKU_ADB }

/** The backends the helper found usable on this device. */
class BackendSupport(private val usable: Set<Backend>) {
    /** A backend that needs root is unavailable to a helper that runs as the shell user. */
    fun supports(backend: Backend, shizuku: Boolean): Boolean =
        backend in usable && !(shizuku && backend.needsRoot)
}

/** What the running helper reported of itself: its access and the backends it can drive. */
data class ClientState(val accessMode: AccessMode?, val backendSupport: BackendSupport?)
