/*
 * Navigates MainActivity's NavHost from Compose tests. The NavController is found by reflection
 * among the activity's lifecycle observers, then navigate runs on the UI thread and the rule waits
 * for idle.
 */
package com.welrelor.networkhelper

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController

/** Opens [route] in the MainActivity of [rule] as the app's navigate calls do, and waits until it shows. */
fun openRoute(rule: AndroidComposeTestRule<*, MainActivity>, route: String) {
    val navController = navController(rule)
    rule.runOnUiThread { navController.navigate(route) }
    rule.waitForIdle()
}

/** The NavHost's controller: it observes the activity's lifecycle, and its observer holds it. */
fun navController(rule: AndroidComposeTestRule<*, MainActivity>): NavController {
    // observerMap is a private field of LifecycleRegistry; iterating it yields entries whose keys
    // are the observers.
    val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
        .get(rule.activity.lifecycle) as Iterable<*>
    // firstNotNullOf throws if no observer holds a NavController field, for example before the
    // NavHost has been composed.
    return observers.firstNotNullOf { entry ->
        val observer = (entry as Map.Entry<*, *>).key!!
        observer.javaClass.declaredFields.firstOrNull { NavController::class.java.isAssignableFrom(it.type) }
            ?.apply { isAccessible = true }?.get(observer) as NavController?
    }
}
