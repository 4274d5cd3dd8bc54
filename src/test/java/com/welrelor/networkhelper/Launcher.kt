package com.welrelor.networkhelper

import android.view.View
import android.view.ViewGroup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** README's start command: starts App and MainActivity on Robolectric and prints the screen's views. */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("${activity.application.javaClass.name} started; ${activity.javaClass.name} is ${activity.lifecycle.currentState}")
        fun print(view: View, depth: Int) {
            println("  ".repeat(depth) + view.javaClass.simpleName)
            if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
        }
        print(activity.window.decorView, 1)
    }
}
