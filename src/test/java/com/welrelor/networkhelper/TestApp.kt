/*
 * Runs App under Robolectric by preparing two pieces of process-wide state before App.onCreate,
 * and drains the main looper when the test's app terminates.
 */
package com.welrelor.networkhelper

import androidx.core.content.FileProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import org.robolectric.shadows.ShadowLooper

/**
 * App as Robolectric runs it: Robolectric installs no content providers, so WorkManager is initialised
 * here, as the manifest's InitializationProvider does on a device before App.onCreate. FileProvider
 * keeps its roots in a static cache, which on a device lives as long as the app's data folder; here
 * each test has a data folder of its own, so the cache is emptied for each.
 */
class TestApp : App() {
    override fun onCreate() {
        // The cache is cleared before super.onCreate, so its roots are built again from this
        // test's folders.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // WorkManager.initialize throws if it is called a second time, so the check skips it when
        // WorkManager is already initialised.
        if (!WorkManager.isInitialized()) WorkManager.initialize(this, Configuration.Builder().build())
        super.onCreate()
    }

    // Compose applies the snapshot writes of a test through a message on the main looper; it runs here,
    // before the looper is reset for the next test, or every later Compose test waits for it forever.
    override fun onTerminate() {
        ShadowLooper.idleMainLooper()
        super.onTerminate()
    }
}
