/*
 * Helpers shared by the menu tests. They point the app at the helper's code and native library,
 * build view models the way the screens do, and poll for results that come from another process.
 */
package com.welrelor.networkhelper.viewmodel.menu

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.robolectric.Shadows.shadowOf

/**
 * Where the package's code and native libraries are, as the installer records them: the test
 * class path, and the folder of the modem stand-in stubs/qrtr that the build makes.
 */
internal fun Application.installRootHelper() {
    // Both values come from JVM system properties; if the test run does not set qrtr.libDir, the
    // library folder is null.
    applicationInfo.sourceDir = System.getProperty("java.class.path")
    applicationInfo.nativeLibraryDir = System.getProperty("qrtr.libDir")
}

/**
 * A view model as the app's screens get it, from an AndroidViewModel factory on [app] (the shared
 * getInstance keeps the application of the first test that asked for it).
 */
internal inline fun <reified T : ViewModel> ViewModelStore.model(app: Application): T =
    ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(app))[T::class.java]

/** Runs the main looper until [condition] holds; the helper answers from another process. */
internal fun waitUntil(condition: () -> Boolean) {
    // A 60-second deadline; once it passes, check throws IllegalStateException with "timed out".
    val end = System.currentTimeMillis() + 60_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Runs posted main-thread work, so results delivered to the main looper reach the model
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
