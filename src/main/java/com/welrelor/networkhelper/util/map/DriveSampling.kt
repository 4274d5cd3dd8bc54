/*
 * Repeatedly runs a sampling step while a condition holds, then waits for a freshly produced
 * delay.
 */
package com.welrelor.networkhelper.util.map

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

suspend fun runDriveSamplingLoop(
    condition: () -> Boolean,
    produce: () -> Long,
    sample: () -> Unit,
    onError: (Exception) -> Unit,
    delayFn: suspend (Long) -> Unit = { millis -> delay(millis) },
) {
    while (condition()) {
        try {
            sample()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            onError(error)
        }
        delayFn(produce())
    }
}
