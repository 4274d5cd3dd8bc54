/*
 * Runs the root helper's RootServer.main under Robolectric, with FakeTelephony installed, by
 * passing this test class to JUnitCore from a plain main. This lets a shell command host the
 * server. The library folder passes from main into the test as a system property.
 */
package dev.sytarex.bunnylock.root

import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.telephony.FakeTelephony

/**
 * README's start command for the root helper: RootServer.main on Robolectric, the Android host here, with the
 * telephony stand-in in place. It reads request lines on standard input and answers on standard output until
 * "exit" or the end of input, as on a phone. args[0] is the folder of libbunnyqrtr.so.
 */
@RunWith(RobolectricTestRunner::class)
class RootServerHost {
    @Test
    fun serve() {
        FakeTelephony.install()
        // Blocks in RootServer.main until it returns.
        RootServer.main(arrayOf(System.getProperty(LIB_DIR).orEmpty()))
    }

    companion object {
        private const val LIB_DIR = "rootHelper.libDir"

        @JvmStatic
        fun main(args: Array<String>) {
            // JUnitCore builds the test class itself, so a system property carries args[0] into
            // serve.
            args.getOrNull(0)?.let { System.setProperty(LIB_DIR, it) }
            val result = JUnitCore().run(RootServerHost::class.java)
            // Prints each failure's stack trace to standard error.
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(1)
        }
    }
}
