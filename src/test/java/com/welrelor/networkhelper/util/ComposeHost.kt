package com.welrelor.networkhelper.util

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Registers `ComponentActivity`, the activity createComposeRule() shows a screen in, which the app's
 * manifest does not declare. Runs before the compose rule (a lower `@get:Rule(order = ...)`).
 */
class ComposeHost : ExternalResource() {
    override fun before() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    }
}
