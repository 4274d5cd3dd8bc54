/*
 * Starts the Hilt-backed main activity and sets its Compose content once the Hilt base has done
 * its setup in onCreate. It also carries two shell command strings for opening the engineer app.
 */
package com.welrelor.networkhelper

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import app.ui.entry.MainActivityContent
import dagger.hilt.android.AndroidEntryPoint

/**
 * The launcher activity, a Hilt entry point (app/ui/entry/MainActivityEntryPoint). Its Compose
 * content is app/ui/entry/MainActivityContent: the app theme around the screens of
 * app.navigation.AppScreens.launchTarget.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    /** The home screen's start of the engineer app: the `am start` command run first. */
    @JvmField val startCommand: String = "am start -n $ENGINEER_PACKAGE/.MainActivity"

    /** The fallback when [startCommand] fails: monkey starts the engineer app's launcher activity. */
    @JvmField val monkeyCommand: String = "monkey -p $ENGINEER_PACKAGE -c android.intent.category.LAUNCHER 1"

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first, because the Hilt base builds the activity component and the
        // saved-state holder there.
        super.onCreate(savedInstanceState)
        // MainActivityContent is built with this activity and 0, then cast unchecked to a
        // composable lambda that setContent hosts.
        @Suppress("UNCHECKED_CAST")
        setContent(content = MainActivityContent(this, 0) as @Composable () -> Unit)
    }

    companion object {
        /** The engineer app, whose files the plugin share also reads. */
        private const val ENGINEER_PACKAGE = "com.oplus.engineernetwork"

        /** The class's Compose stability flags (0: stable), which MainActivityContent reads. */
        @JvmField val g: Int = 0
    }
}
