/*
 * Runs batch writes on the IO dispatcher one at a time: each new job joins the previous tail
 * before calling write, so batches land in enqueue order. Errors are stored in failure instead of
 * being thrown. awaitIdle waits for the last job, then returns the error and clears it.
 */
package com.welrelor.networkhelper.util.map

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Keeps point storage off the map UI thread while preserving append order. */
internal class DrivePointWriteQueue<T>(
    private val scope: CoroutineScope,
    private val write: suspend (List<T>, String) -> Unit
) {
    private var tail: Job? = null

    @Volatile
    internal var failure: Throwable? = null

    fun enqueue(points: List<T>, sessionId: String) {
        val previous = tail
        tail = scope.launch(Dispatchers.IO) {
            previous?.join()
            try {
                write(points, sessionId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Only the latest failure is kept, and a later one overwrites an earlier one.
                failure = e
                driveLog("persist failed session=$sessionId rows=${points.size} error=${e.javaClass.simpleName}:${e.message}")
            }
        }
    }

    suspend fun awaitIdle(): Throwable? {
        tail?.join()
        return failure.also { failure = null }
    }
}
