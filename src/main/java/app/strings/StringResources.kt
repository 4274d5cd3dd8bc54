/*
 * Starts the package's launch activity with FLAG_ACTIVITY_NEW_TASK so a non-activity context can
 * start it. It gives null when the package has no launch intent.
 */
package app.strings

import android.content.Context
import android.content.Intent

/** Launches the app's own start activity from any context (the click case 8 of `ActionLambda`). */
object StringResources {
    @JvmStatic
    fun launch(context: Context): Any? =
        context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
}
