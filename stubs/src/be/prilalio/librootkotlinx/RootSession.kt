// Stand-in for librootkotlinx's RootSession (the library is not served here). Like the real session it
// asks su for root before handing out a server, so a refused grant fails acquire(); the server it
// hands out runs commands in process (see RootServer).
package be.prilalio.librootkotlinx

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** Hands out one shared [RootServer], started through `su` on first use and kept while it is held. */
abstract class RootSession {
    private val mutex = Mutex()
    private var server: RootServer? = null
    private var holders = 0

    /** Starts the server through su when none runs; throws when su refuses. */
    suspend fun acquire(): RootServer = mutex.withLock {
        val current = server ?: withContext(Dispatchers.IO) {
            val su = ProcessBuilder("su", "-c", "id").redirectErrorStream(true).start()
            su.outputStream.close()
            val output = su.inputStream.bufferedReader().readText()
            val exit = su.waitFor()
            if (exit != 0) throw IOException("su exited with $exit: ${output.trim()}")
            RootServer()
        }
        server = current
        holders++
        current
    }

    /** Hands [server] back; the last holder's release ends it. */
    suspend fun release(server: RootServer) = mutex.withLock {
        if (server === this.server && --holders == 0) this.server = null
    }
}
