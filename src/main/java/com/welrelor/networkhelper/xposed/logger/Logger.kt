/*
 * Thin wrappers over android.util.Log with one fixed tag: log writes at info level, while e and
 * report write at error level. @JvmStatic lets Java code call them as static methods.
 */
package com.welrelor.networkhelper.xposed.logger

import android.util.Log

/** The app's one log, shared by the app process and the hooked processes; every line goes under [TAG]. */
object Logger {
    const val TAG = "NetworkHelper"

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }

    /** Logs a failure with its stack trace under [message]. */
    @JvmStatic
    fun report(error: Throwable, message: String) {
        Log.e(TAG, message, error)
    }
}
