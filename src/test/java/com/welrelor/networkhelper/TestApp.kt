package com.welrelor.networkhelper

import androidx.work.Configuration
import androidx.work.WorkManager

/**
 * App as Robolectric runs it: Robolectric installs no content providers, so WorkManager is initialised
 * here, as the manifest's InitializationProvider does on a device before App.onCreate.
 */
class TestApp : App() {
    override fun onCreate() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(this, Configuration.Builder().build())
        super.onCreate()
    }
}
