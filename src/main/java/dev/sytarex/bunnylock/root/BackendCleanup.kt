/*
 * Walks all visible processes and destroys each one whose parent is 1 and whose readable cmdline
 * names RootServer. It returns the pids it ended as {"ended": [...]}. destroy only asks for
 * termination, so a listed pid means the request was accepted.
 */
package dev.sytarex.bunnylock.root

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

/**
 * Ends root helpers left behind by an earlier app process: each holds QMI clients until it ends,
 * and the modem refuses new clients once they run out (QMI error 5). A left-behind helper is a
 * process running this class whose parent is gone (its parent is init); the running helper
 * itself is spared.
 */
object BackendCleanup {
    fun run(request: JSONObject): JSONObject {
        val self = ProcessHandle.current().pid()
        val ended = JSONArray()
        for (handle in ProcessHandle.allProcesses()) {
            val pid = handle.pid()
            if (pid == self || parentOf(pid) != 1L) continue
            val cmdline = runCatching { File("/proc/$pid/cmdline").readText().replace('\u0000', ' ') }.getOrNull() ?: continue
            if (RootServer::class.java.name !in cmdline) continue
            if (handle.destroy()) ended.put(pid)
        }
        return JSONObject().put("ended", ended)
    }

    /** The parent pid from /proc/PID/stat (the field after the state); null if unreadable. */
    private fun parentOf(pid: Long): Long? = runCatching {
        // Example: "123 (a b) S 1 …" is split after the last ')' because the name may hold spaces.
        // That leaves state S, then parent 1.
        File("/proc/$pid/stat").readText().substringAfterLast(')').trim().split(' ')[1].toLong()
    }.getOrNull()
}
