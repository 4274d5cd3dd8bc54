package com.welrelor.networkhelper

import android.app.Service
import android.content.pm.PackageManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.welrelor.networkhelper.xposed.EngineerHookEntry
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * README's start command: starts App and MainActivity on Robolectric and prints what the screen
 * holds, the texts of its Compose semantics tree ("[...]" a description, "*" a node that takes a
 * click, "(selected)" a selected tab). The system property launcher.route opens that route first;
 * launcher.steps, separated by ";", then runs in order: "click:TEXT" runs the click action of the
 * first node with that text or description, "fill:LABEL=VALUE" puts VALUE into the first text field
 * whose texts hold LABEL, "wait:TEXT" waits up to 20 s for that text; the screen is printed after
 * each, every root (a dialog's too). The permissions the app asks for are granted, the services
 * it starts are run, and the engineer hook's stand-in answers band locks, as on a device.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun start() {
        val activity = rule.activity
        // a user grants what the app asks for at the prompt
        val asked = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(activity.application).grantPermissions(*asked.orEmpty())
        // the Xposed host would load the engineer hook into the phone process; its stand-in answers here
        EngineerHookEntry().install(activity.application)
        println("${activity.application.javaClass.name} started; ${activity.javaClass.name} is ${activity.lifecycle.currentState}")
        System.getProperty("launcher.route")?.let { openRoute(rule, it) }
        printScreen()
        for (step in System.getProperty("launcher.steps", "").split(';').filter { it.isNotBlank() }) {
            val (kind, argument) = step.trim().split(':', limit = 2)
            when (kind) {
                // the click action runs, so a node under the bottom bar or below the fold is reached too
                "click" -> rule.onAllNodes(hasText(argument) or hasContentDescription(argument)).onFirst()
                    .performSemanticsAction(SemanticsActions.OnClick)
                "fill" -> {
                    val (label, value) = argument.split('=', limit = 2)
                    rule.onAllNodes(hasSetTextAction() and hasText(label, substring = true)).onFirst().performTextReplacement(value)
                }
                "wait" -> rule.waitUntilAtLeastOneExists(hasText(argument, substring = true), 20_000)
                else -> error("unknown step: $step")
            }
            rule.waitForIdle()
            deliverStartedServices()
            println("-- after $step")
            printScreen()
        }
    }

    private val services = HashMap<String, ServiceController<out Service>>()

    // Robolectric starts no service the app asks for: each is created once and given its start intents
    private fun deliverStartedServices() {
        val app = shadowOf(rule.activity.application)
        while (true) {
            val intent = app.nextStartedService ?: break
            val name = intent.component?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            val controller = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>).create() }
            controller.withIntent(intent).startCommand(0, services.size)
        }
        rule.waitForIdle()
    }

    private fun printScreen() {
        fun print(node: SemanticsNode, depth: Int) {
            val config = node.config
            val texts = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
                config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" }
            val clickable = if (config.getOrNull(SemanticsActions.OnClick) != null) "* " else ""
            val selected = if (config.getOrNull(SemanticsProperties.Selected) == true) " (selected)" else ""
            if (texts.isNotEmpty()) println("  ".repeat(depth) + clickable + texts.joinToString(" ") + selected)
            val next = if (texts.isNotEmpty()) depth + 1 else depth
            node.children.forEach { print(it, next) }
        }
        // a dialog is a root of its own beside the activity's
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { print(it, 1) }
    }
}
