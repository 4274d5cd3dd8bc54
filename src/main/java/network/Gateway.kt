/*
 * Measures gateway latency by running the system ping as a child process. It builds one or two
 * candidate command lines from the address family and interface, then runs them in order. It reads
 * each command's merged output and takes the first round-trip time it can parse.
 */
package network

import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * A default gateway of the current network: its address, whether that is IPv6, and the interface it is
 * reached through (needed for link-local addresses).
 */
data class Gateway(
    val ipv6: Boolean,
    val address: String,
    val interfaceName: String?,
) {
    /** Pings the gateway once with the system's ping and returns the round-trip time in milliseconds, or null. */
    fun ping(): Double? {
        val ip = address
        val iface = interfaceName
        // Each command sends one packet and waits one second for it (-c 1 -W 1), so a lost reply
        // costs about a second per command tried.
        val cmds = when {
            // IPv4 runs one command. For IPv6, ping6 is tried only when "ping -6" yields
            // no parsable time.
            !ipv6 -> listOf(listOf("ping", "-c", "1", "-W", "1", ip))
            // An fe80 link-local address is sent out a named interface with -I, and only
            // when that name is not blank. Otherwise it falls through to the plain IPv6
            // commands.
            ip.startsWith("fe80", ignoreCase = true) && iface != null && !iface.isBlank() ->
                listOf(listOf("ping", "-6", "-c", "1", "-W", "1", "-I", iface, ip),
                    listOf("ping6", "-c", "1", "-W", "1", "-I", iface, ip))
            else -> listOf(listOf("ping", "-6", "-c", "1", "-W", "1", ip),
                listOf("ping6", "-c", "1", "-W", "1", ip))
        }
        // Stays null when no command reports a time.
        var result: Double? = null
        // At most two commands run, and the loop stops at the first one that reports a time.
        for (cmd in cmds) {
            // A command that fails to start is skipped.
            val proc = runCatching { ProcessBuilder(cmd).redirectErrorStream(true).start() }.getOrNull() ?: continue
            // readLine returns null at the end of the stream, which ends the loop. The exit code
            // from waitFor is discarded, so only the text decides the result.
            val out = buildString {
                BufferedReader(InputStreamReader(proc.inputStream)).use { br ->
                    while (true) append(br.readLine() ?: break).append('\n')
                }
                // Output is read to the end before waiting, and stderr is merged into it,
                // so the child cannot stall on a full, unread pipe.
                runCatching { proc.waitFor() }.getOrNull()
            }
            // "time=12.3 ms" gives 12.3 and "time<1 ms" gives 1.0. Output without a match
            // moves on to the next command.
            val time = Regex("time[=<]\\s*([\\d.]+)\\s*ms").find(out)?.groupValues?.getOrNull(1)?.toDoubleOrNull()
            if (time != null) {
                result = time
                break
            }
        }
        return result
    }
}
