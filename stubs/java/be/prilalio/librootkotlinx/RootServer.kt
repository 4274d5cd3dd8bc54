// Stand-in for librootkotlinx's RootServer (the library is not served here). The real server is an
// app_process started through su that runs each command as root; this one runs the command's body in
// the app's own process, once su has granted the session (see RootSession).
package be.prilalio.librootkotlinx

import android.os.Parcelable

/** A root process that runs [RootCommand]s; here, the app's own process. */
class RootServer {
    /** Runs [command] and returns its result; a throwing command throws here, as a remote one would. */
    suspend fun <T : Parcelable?> execute(command: RootCommand<T>, classLoader: ClassLoader?): T = command.execute()
}
