/*
 * Wraps Android's Toast so that any code holding a Context can show a short text notice in one
 * call.
 */
package app.navigation

import android.content.Context
import android.widget.Toast

/** Short notices at the bottom of the screen. */
object ToastUtils {
    /** Shows [message] briefly. */
    fun show(context: Context, message: String) {
        // LENGTH_SHORT uses the platform's short display time. Toast.makeText needs a thread with
        // a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
