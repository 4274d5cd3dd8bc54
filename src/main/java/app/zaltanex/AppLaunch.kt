package app.zaltanex

import android.content.Context
import androidx.compose.runtime.MutableState
import app.navigation.ToastUtils
import com.welrelor.networkhelper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import shell.SuRunner
import ui.HomeLog

/**
 * Starts an app as root: [startCommand] (an `am start`) first, and [monkeyCommand] only when that
 * exits non-zero. A toast tells the outcome; a fallback or a failure also goes into the home log
 * ([logState], [logDetail]) with the shell output.
 */
suspend fun launchApp(context: Context, startCommand: String, monkeyCommand: String, logState: MutableState<String?>?, logDetail: MutableState<String?>?) {
    val startResult = withContext(Dispatchers.IO) { SuRunner().run(startCommand) }
    // Exit code 0 ends the case with a success toast and no log entry.
    if (startResult.exitCode == 0) {
        ToastUtils.show(context, context.getString(R.string.home_toast_root_started) + " \u2705")
        return
    }
    val monkey = withContext(Dispatchers.IO) { SuRunner().run(monkeyCommand) }
    // Monkey success still logs the failed start output so the first failure stays
    // visible.
    if (monkey.exitCode == 0) {
        ToastUtils.show(context, context.getString(R.string.home_toast_monkey_started) + " \u2705")
        val message = context.getString(R.string.home_log_am_start_failed)
        HomeLog.append(context, logState, logDetail, message, startResult.output)
    } else {
        ToastUtils.show(context, context.getString(R.string.home_toast_launch_failed) + " \u274c")
        val message = context.getString(R.string.home_log_launch_failed)
        HomeLog.append(
            context,
            logState,
            logDetail,
            message,
            "am start exit=${startResult.exitCode}\n${startResult.output}" +
                "\n\nmonkey exit=${monkey.exitCode}\n${monkey.output}",
        )
    }
}
