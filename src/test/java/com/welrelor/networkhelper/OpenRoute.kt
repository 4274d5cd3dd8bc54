package com.welrelor.networkhelper

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController

/** Opens [route] in the MainActivity of [rule] as the app's navigate calls do, and waits until it shows. */
fun openRoute(rule: AndroidComposeTestRule<*, MainActivity>, route: String) {
    // The NavHost's controller observes the activity's lifecycle; its observer holds it.
    val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
        .get(rule.activity.lifecycle) as Iterable<*>
    val navController = observers.firstNotNullOf { entry ->
        val observer = (entry as Map.Entry<*, *>).key!!
        observer.javaClass.declaredFields.firstOrNull { NavController::class.java.isAssignableFrom(it.type) }
            ?.apply { isAccessible = true }?.get(observer) as NavController?
    }
    rule.runOnUiThread { navController.navigate(route) }
    rule.waitForIdle()
}
