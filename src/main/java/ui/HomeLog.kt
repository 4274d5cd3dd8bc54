/*
 * Appends one timestamped line to a shown log, replaces the detail text, and writes both to the
 * app logger. Either state may be null, and the logger still receives the entry.
 */
package ui

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.runtime.MutableState
import com.welrelor.networkhelper.xposed.logger.Logger
import java.util.Date

/**
 * The home screen's log of what went wrong when starting an app: one state holds the entries' lines,
 * the other the shell output behind the newest entry; the app log keeps both.
 */
object HomeLog {
    /** Adds [message], stamped with the time of day in the user's format, and shows [output] as its detail. */
    fun append(context: Context, logState: MutableState<String?>?, logDetail: MutableState<String?>?, message: String, output: String) {
        val line = DateFormat.getTimeFormat(context).format(Date()) + " " + message
        // A null value is dropped, so the first line has no leading newline, e.g. null plus "10:05
        // failed" gives just that line.
        logState?.let { it.value = listOfNotNull(it.value, line).joinToString("\n") }
        // Only the newest output is kept, and an earlier entry's detail is overwritten.
        logDetail?.value = output
        Logger.log("[HOME] $message\n$output")
    }
}
