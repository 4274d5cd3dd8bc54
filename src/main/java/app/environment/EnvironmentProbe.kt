/*
 * ensureInit must run before anything reads context; @Volatile lets other threads see the stored
 * value.
 */
package app.environment

import android.content.Context

/** Holds the application context for the environment checks. */
object EnvironmentProbe {
    @Volatile
    var context: Context? = null
        private set

    fun ensureInit(context: Context) {
        this.context = context.applicationContext
    }
}
