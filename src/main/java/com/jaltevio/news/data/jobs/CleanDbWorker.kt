/*
 * Runs the database cleanup task as periodic WorkManager work, every six hours while the device is
 * charging, starting after a ten-minute initial delay. Every throwable is logged before the result
 * is chosen. A CleanDbException requests a retry, and any other throwable marks the run as failed.
 */
package com.jaltevio.news.data.jobs

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.PeriodicWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.cleandb.CleanDbJob
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.analytics3.ThrowingTask
import timber.log.Timber
import java.util.concurrent.TimeUnit

@HiltWorker
class CleanDbWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val cleanDbRepository: ThrowingTask
) : Worker(
    context,
    workerParams
) {
    override fun doWork(): Result = try {
        cleanDbRepository.run()
        Result.success()
    } catch (exception: Throwable) {
        Timber.w(exception)
        // Only CleanDbJob.CleanDbException is treated as retryable, and WorkManager then
        // reschedules the attempt with backoff.
        when (exception) {
            is CleanDbJob.CleanDbException -> Result.retry()
            else -> Result.failure()
        }
    }

    companion object {
        /**
         * Because of the charging constraint, actual runs can come later than every six hours
         * while the device is unplugged.
         */
        fun buildRequest(): PeriodicWorkRequest = PeriodicWorkRequest.Builder(
            CleanDbWorker::class.java,
            6L,
            TimeUnit.HOURS
        )
            .setConstraints(Constraints.Builder().setRequiresCharging(true).build())
            .setInitialDelay(10L, TimeUnit.MINUTES)
            .addTag("CleanDbWorker")
            .build()
    }
}
