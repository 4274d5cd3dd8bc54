// Stand-in for librootkotlinx's RootServer (the library is not served here). The real server is an
// app_process started through su that runs each command as root; this one runs the command's body in
// the app's own process, once su has granted the session (see RootSession), and marks that code as
// running as root (isRoot) for the stand-ins of the system services it calls.
package be.prilalio.librootkotlinx

import android.os.Parcelable
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.withContext

/** A root process that runs [RootCommand]s; here, the app's own process. */
class RootServer {
    /** Runs [command] and returns its result; a throwing command throws here, as a remote one would. */
    suspend fun <T : Parcelable?> execute(command: RootCommand<T>, classLoader: ClassLoader?): T =
        withContext(root.asContextElement(true)) { command.execute() }

    companion object {
        private val root = ThreadLocal<Boolean>()

        /** Whether the calling code runs inside [execute], that is, as root. */
        val isRoot: Boolean get() = root.get() == true
    }
}
