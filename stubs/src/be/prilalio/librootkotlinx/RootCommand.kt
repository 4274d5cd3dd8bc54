// Stand-in for librootkotlinx's RootCommand (the library is not served here): a Parcelable command
// that a root server process runs. The stand-in server runs it in the app's own process.
package be.prilalio.librootkotlinx

import android.os.Parcelable

/** A command for the root server; [execute] is its body, run where the server runs. */
interface RootCommand<Result : Parcelable?> : Parcelable {
    suspend fun execute(): Result
}
