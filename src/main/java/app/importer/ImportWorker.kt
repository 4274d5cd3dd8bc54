/*
 * Declares a daily WorkManager job and schedules it once under a fixed unique name; its work step
 * does nothing and reports success.
 */
package app.importer

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

/**
 * The daily import job, kept by WorkManager under [UNIQUE_NAME]. No import step is defined for it, so a
 * run reports success.
 */
class ImportWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = Result.success()

    companion object {
        const val UNIQUE_NAME = "daily_import"

        /** Enqueues the daily job unless it is already scheduled; WorkManager must be initialised. */
        @Suppress("DEPRECATION")
        fun scheduleDailyIfNeeded() {
            // The no-argument getInstance is deprecated, hence the suppression; KEEP leaves an
            // already enqueued job and its period untouched, so repeated calls add nothing.
            WorkManager.getInstance().enqueueUniquePeriodicWork(
                UNIQUE_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<ImportWorker>(1, TimeUnit.DAYS).build()
            )
        }
    }
}
