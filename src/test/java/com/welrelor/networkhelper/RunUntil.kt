/*
 * Polls [done] while moving the main looper's clock 100 ms per step, so delayed posts run. The
 * final assert fails the test if [done] is still false after 20 s of wall time.
 */
package com.welrelor.networkhelper

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, whose clock the app's loops wait on, until [done], 20 s at most. */
fun runUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
    assertTrue(done())
}
