/*
 * Drives the root helper process and keeps its state. request serialises calls under a mutex and
 * starts the process lazily through ensureStarted. It stamps each line with a fresh id and the
 * current SIM, then reads until the matching reply arrives. connect runs detect and records the
 * usable backends, then readBackend fetches the chosen backend's readings into mutableState.
 * onEvent fires after each connect and when the current process exits; release swaps in the closed
 * Connection before closing the old one, so the exit watcher stays silent.
 */
package ng

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.welrelor.networkhelper.xposed.logger.Logger
import dev.sytarex.bunnylock.root.QmiResponse
import dev.sytarex.bunnylock.root.RootServer
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.Closeable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import pf.ModemException
import shell.shellQuote

/**
 * The app side of the root helper (dev.sytarex.bunnylock.root.RootServer). It starts the helper
 * as a child process through `su` (app_process with the APK as class path and the app's native
 * library folder as the helper's argument), reads its hello line, then writes one JSON request a
 * line and reads the reply with the same id. A refused request throws [ModemException] with the
 * helper's text resolved against the app's resources.
 */
class ModemClient(
    private val app: Application,
    private val scope: CoroutineScope,
    private val onEvent: () -> Unit,
) : Closeable {
    val prefs: SharedPreferences = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Every write goes through update, so concurrent changes from connect and from the exit
     * watcher's coroutine are not lost.
     */
    val mutableState = MutableStateFlow(BackendState(backend = storedBackend()))
    val state: StateFlow<BackendState> = mutableState.asStateFlow()

    // The running connect attempt; callers start it and join it.
    var connectJob: Job? = null

    // The failure of the last connect or restart, null after a successful one.
    @Volatile
    var lastError: String? = null
        private set

    /**
     * Volatile because the exit watcher's daemon thread and the IO dispatcher read it while
     * release or ensureStarted replace it.
     */
    @Volatile
    var connection: Connection = Connection.CLOSED
        private set

    @Volatile
    private var hello: JSONObject? = null
    /**
     * Set as soon as detect answers, even if reading the backend then fails. Before that,
     * currentState reports no backend support.
     */
    @Volatile
    private var support: BackendSupport? = null
    /**
     * Only touched inside the request lock, so ids are unique per client; the first request sends
     * id 1.
     */
    private var nextId = 0
    /**
     * Being a Mutex, it suspends waiting callers instead of blocking them. One request's write and
     * read finish before the next starts, which keeps replies in order. It is not reentrant, so
     * request must never be called while it is held.
     */
    private val lock = Mutex()

    /**
     * Matches the stored text against the enum names exactly. A missing key or an unknown name
     * gives null, and connect then falls back to the first detected backend.
     */
    private fun storedBackend(): Backend? =
        prefs.getString(KEY_BACKEND, null)?.let { name -> Backend.entries.find { it.name == name } }

    /**
     * Starts the helper unless it runs, detects the usable backends and reads the chosen backend
     * (the stored one, else the detected one). The outcome is left in [state] and [lastError].
     */
    suspend fun connect() {
        try {
            // A reply without a data object counts as nothing usable.
            val detected = request("detect") ?: JSONObject()
            // Backends are checked in enum order and the set keeps that order, so the first usable
            // one prefers QUALCOMM, then MEDIATEK, PIXEL, SAMSUNG and AOSP.
            val usable = Backend.entries.filter { detected.isUsable(it.key) }.toSet()
            support = BackendSupport(usable)
            mutableState.update {
                // A backend already chosen is kept and only an unset one takes the first detected;
                // detectedBackend is overwritten every time.
                it.copy(detectedBackend = usable.firstOrNull(), backend = it.backend ?: usable.firstOrNull())
            }
            // A failure while reading lands in the catch below, so the state ends as an error even
            // though detect succeeded.
            readBackend()
            lastError = null
            // ready comes from the hello line; a missing or false entry means not ready.
            mutableState.update { it.copy(status = BackendConnected, ready = hello?.optBoolean("ready") == true) }
        } catch (ce: CancellationException) {
            // Cancellation passes straight through, and onEvent is then not called.
            throw ce
        } catch (e: Exception) {
            // With no message, the exception's simple class name becomes the error text.
            val message = e.message ?: e.javaClass.simpleName
            lastError = message
            mutableState.update { it.copy(status = BackendError(message), ready = false) }
        }
        onEvent()
    }

    /** Stops the helper and connects anew; failures end in [lastError], not in an exception. */
    suspend fun restart() {
        // release can block up to two seconds waiting for the process to exit, so it runs on IO.
        // connect then starts a fresh process through its first request.
        withContext(Dispatchers.IO) { release() }
        connect()
    }

    /** Stops the helper process: it is asked to exit, and destroyed if it doesn't. */
    fun release() {
        // CLOSED is stored before the old process is closed, so that process's exit watcher finds
        // it is no longer current and reports nothing.
        val current = connection
        connection = Connection.CLOSED
        current.close()
    }

    override fun close() = release()

    /**
     * Access comes from the hello's uid: 2000, Android's shell user, means Shizuku over ADB, and
     * any other value means root. Before any hello arrives, both fields are null.
     */
    fun currentState(): ClientState = ClientState(
        accessMode = hello?.let { if (it.optInt("uid") == SHELL_UID) AccessMode.SHIZUKU_ADB else AccessMode.ROOT },
        backendSupport = support,
    )

    /**
     * Sends one request for the current SIM (unless [args] names "sim") and returns the reply's
     * data. The helper is started first when it does not run.
     */
    suspend fun request(cmd: String, args: JSONObject = JSONObject()): JSONObject? = lock.withLock {
        // Both the write and the blocking read run on IO while the lock is held.
        withContext(Dispatchers.IO) {
            val conn = ensureStarted()
            val id = ++nextId
            // args is copied through its text first, so the id, cmd and sim put here never touch
            // the caller's object. An id or cmd already in args is overwritten.
            val line = JSONObject(args.toString()).put("id", id).put("cmd", cmd)
            // A sim the caller supplied wins; otherwise the state's slot is sent, which is 1 by
            // default.
            if (!line.has("sim")) line.put("sim", mutableState.value.slot)
            conn.send(line.toString())
            var reply: JSONObject
            // Lines with another id belong to an abandoned request and are skipped.
            do {
                // End of stream means the helper died during the request. Its exit text becomes
                // the exception's message, with code -1.
                reply = JSONObject(conn.readLine() ?: throw ModemException(-1, conn.exitText()))
            } while (reply.optInt("id") != id)
            // A reply whose ok is absent or false is treated as refused.
            if (!reply.optBoolean("ok")) throw failure(reply)
            // A reply without a data object yields null, not an error.
            reply.optJSONObject("data")
        }
    }

    private fun ensureStarted(): Connection {
        // A live connection is reused. A dead connection, or CLOSED, leads to starting a new
        // process.
        connection.takeIf { it.isAlive() }?.let { return it }
        val info = app.applicationInfo
        // Both paths are shell-quoted because su -c runs the line through a shell. The CLASSPATH
        // assignment in front applies to that one app_process run.
        val command = "CLASSPATH=${shellQuote(info.sourceDir)} app_process /system/bin $SERVER_CLASS ${shellQuote(info.nativeLibraryDir)}"
        val conn = Connection.start(listOf(SU, "-c", command))
        // The first line is the hello object; no line means the helper never came up.
        val first = conn.readLine()
        if (first == null) {
            val text = conn.exitText()
            conn.close()
            throw ModemException(-1, text)
        }
        // hello and connection are set only after a first line arrived, so a failed start leaves
        // hello as it was.
        hello = JSONObject(first)
        connection = conn
        // The watcher waits on a daemon thread and reports an error only if this process is still
        // the current one. An exit that release caused therefore stays silent.
        conn.onExit {
            if (connection === conn) {
                scope.launch {
                    mutableState.update { it.copy(status = BackendError(conn.exitText()), ready = false) }
                    onEvent()
                }
            }
        }
        return conn
    }

    private suspend fun readBackend() {
        // With no backend chosen, nothing is read and connect still succeeds.
        val backend = mutableState.value.backend ?: return
        when (backend) {
            Backend.QUALCOMM -> {
                // The two requests run one after the other, each taking the lock in turn;
                // readBackend itself runs outside the lock.
                val diagnostics = request("qc.state")
                val serving = request("qc.serving")
                // Neighbours come from serving's lteNeighbors array. signal prefers the NR object,
                // falls back to LTE, and is null when serving has neither.
                mutableState.update {
                    it.copy(
                        diagnostics = diagnostics,
                        cellInfo = serving,
                        neighborCells = serving?.optJSONArray("lteNeighbors"),
                        signal = serving?.optJSONObject("nr") ?: serving?.optJSONObject("lte"),
                    )
                }
            }
            Backend.MEDIATEK -> {
                // An empty node, or the text "null", counts as not found and fails the whole
                // connect.
                val node = request("mtk.findNode")?.optString("node")?.takeIf { it.isNotEmpty() && it != "null" }
                    ?: throw ModemException(-1, "MediaTek AT node not found")
                val diagnostics = request("mtk.state", JSONObject().put("node", node))
                mutableState.update { it.copy(diagnostics = diagnostics) }
            }
            else -> {
                // getValue throws for a backend missing from STATE_COMMANDS. QUALCOMM and MEDIATEK
                // are handled above, so the map must cover every other constant.
                val diagnostics = request(STATE_COMMANDS.getValue(backend))
                mutableState.update { it.copy(diagnostics = diagnostics) }
            }
        }
    }

    /**
     * A refused request. A QMI refusal carries its error code, found by the name the helper gave
     * it, and the message ends in the code, as in "(0x05)".
     */
    private fun failure(reply: JSONObject): ModemException {
        // text may be a {res, args} object, an array or a plain value, and it is resolved to words
        // first. When it is absent or resolves to null, the error field is used instead.
        val text = reply.opt("text")
        val message = text?.let { resolve(it)?.toString() } ?: reply.optString("error")
        // When the res of text maps to code 5, the message becomes "message (0x05)". When no known
        // QMI res appears anywhere in text, the code is -1 and the message is left bare.
        val code = qmiErrorIn(text) ?: return ModemException(-1, message)
        return ModemException(code, "$message (0x%02X)".format(code))
    }

    /**
     * Searches depth first: the object's own res, then its args in order, returning the first code
     * found.
     */
    private fun qmiErrorIn(value: Any?): Int? = when (value) {
        is JSONObject -> QMI_ERROR_CODES[value.optInt("res")] ?: qmiErrorIn(value.optJSONArray("args"))
        is JSONArray -> (0 until value.length()).firstNotNullOfOrNull { qmiErrorIn(value.get(it)) }
        else -> null
    }

    /** Turns the helper's text ({res, args}, nested) into the app's words. */
    private fun resolve(value: Any?): Any? = when (value) {
        is JSONObject -> if (value.has("res")) {
            val args = value.optJSONArray("args") ?: JSONArray()
            // Each argument is resolved first, so nested texts become words inside the outer
            // string before getString formats it.
            app.getString(value.getInt("res"), *Array(args.length()) { resolve(args.get(it)) })
        } else {
            // An object without res is shown as its JSON text.
            value.toString()
        }
        is JSONArray -> (0 until value.length()).joinToString(", ") { resolve(value.get(it)).toString() }
        // JSON null resolves to Kotlin null; inside an array join it prints as "null".
        JSONObject.NULL -> null
        else -> value
    }

    private fun JSONObject.isUsable(key: String): Boolean =
        when (opt(key)) {
            // Only an absent entry, JSON null and false count as unusable. Any other value, even 0
            // or an empty string, means usable.
            null, JSONObject.NULL, false -> false
            else -> true
        }

    /** One running helper process and its line streams; [CLOSED] stands for none. */
    class Connection private constructor(private val process: Process?) {
        /**
         * With no process the streams are null too, so CLOSED reads end of stream and refuses
         * sends.
         */
        private val input: BufferedReader? = process?.inputStream?.bufferedReader()
        private val output: BufferedWriter? = process?.outputStream?.bufferedWriter()
        /**
         * Holds only the last ERROR_LINES (20) stderr lines. It is locked on every access because
         * the drain thread writes to it while exitText reads it.
         */
        private val errors = ArrayDeque<String>()

        // The helper's stray prints go to stderr; it is drained so the helper never blocks on a
        // full pipe, and its last lines explain an exit.
        private val drain: Thread? = process?.let { p ->
            daemon {
                // forEachLine ends when stderr closes, and the drain thread then finishes.
                p.errorStream.bufferedReader().forEachLine { line ->
                    Logger.log("root helper: $line")
                    synchronized(errors) {
                        errors.addLast(line)
                        // The oldest line is dropped, so a 21st line pushes out the first.
                        if (errors.size > ERROR_LINES) errors.removeFirst()
                    }
                }
            }
        }

        fun isAlive(): Boolean = process?.isAlive == true

        fun readLine(): String? = input?.readLine()

        /**
         * Synchronized so the exit request from close and a regular request cannot interleave
         * their bytes on the pipe.
         */
        @Synchronized
        fun send(line: String) {
            val out = output ?: throw ModemException(-1, "root helper is not running")
            out.write(line)
            out.newLine()
            out.flush()
        }

        fun onExit(action: () -> Unit) {
            // The action runs on a daemon thread once the process has exited, whatever the cause.
            process?.let { p -> daemon { p.waitFor(); action() } }
        }

        /** Why the helper is gone: its last stderr lines, else its exit code. */
        fun exitText(): String {
            // Waits up to two seconds for the process to end, so a helper still shutting down can
            // still report its code.
            process?.waitFor(EXIT_WAIT_MS, java.util.concurrent.TimeUnit.MILLISECONDS)
            // The stderr pipe ends with the process; its last lines are read before they are used.
            if (process?.isAlive == false) drain?.join(EXIT_WAIT_MS)
            val tail = synchronized(errors) { errors.joinToString("\n") }
            // exitValue is read only for a dead process. A process still running gives "(null)" in
            // the fallback text.
            val code = process?.takeUnless { it.isAlive }?.exitValue()
            return tail.ifBlank { "root helper exited ($code)" }
        }

        fun close() {
            // CLOSED has no process, so closing it does nothing.
            val p = process ?: return
            // Each step is wrapped so that a broken pipe does not stop the next one. The steps
            // are: ask the helper to exit, close its stdin, then wait two seconds before killing
            // it.
            runCatching { send(EXIT_REQUEST) }
            runCatching { output?.close() }
            if (!p.waitFor(EXIT_WAIT_MS, java.util.concurrent.TimeUnit.MILLISECONDS)) p.destroyForcibly()
        }

        companion object {
            val CLOSED = Connection(null)

            /**
             * The pipes keep stderr separate from stdout, which is why stderr needs its own drain
             * thread.
             */
            fun start(command: List<String>): Connection = Connection(ProcessBuilder(command).start())

            /**
             * Exceptions inside the block are caught and dropped, so a failing watcher or drain
             * thread ends quietly. Daemon threads do not keep the JVM alive.
             */
            private fun daemon(block: () -> Unit): Thread =
                Thread { runCatching(block) }.apply { isDaemon = true; start() }
        }
    }

    companion object {
        private const val PREFS_NAME = "modem_client"
        private const val KEY_BACKEND = "backend"
        private const val SU = "su"
        private val SERVER_CLASS = RootServer::class.java.name
        /**
         * Android's shell user id, which a helper started through Shizuku over ADB runs as.
         */
        private const val SHELL_UID = 2000
        private const val ERROR_LINES = 20
        private const val EXIT_WAIT_MS = 2000L
        /**
         * This request carries no id, and close reads no reply to it.
         */
        private const val EXIT_REQUEST = "{\"cmd\":\"exit\"}"

        /** The QMI error codes by the text resource that names them in the helper's replies. */
        private val QMI_ERROR_CODES: Map<Int, Int> by lazy {
            (0..MAX_QMI_ERROR).mapNotNull { code ->
                QmiResponse.errorName(code).takeIf { it.args.isEmpty() }?.let { it.res to code }
            }.toMap()
        }
        /**
         * QMI_ERROR_CODES probes codes 0 to this value, 255, and keeps only names that take no
         * arguments, each keyed by its resource id. When two codes share a name, the later code
         * wins.
         */
        private const val MAX_QMI_ERROR = 0xFF

        /** The state command of each backend that needs no other argument than the SIM. */
        private val STATE_COMMANDS = mapOf(
            Backend.PIXEL to "pixel.state",
            Backend.SAMSUNG to "samsung.nrMode",
            Backend.AOSP to "aosp.state",
        )
    }
}
