/*
 * Implements the scheduling interface on WorkManager, fetching the WorkManager instance from the
 * stored context on each call. Periodic work replaces any existing work under the same unique
 * name, while counting and cancelling go by tag.
 */
package app.jobs

import android.content.Context
import androidx.annotation.WorkerThread
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import java.util.concurrent.TimeUnit
import logging.Logger

class WorkManagerJobScheduler(appContext: Context) : JobScheduler2 {

    private val appContext: Context = appContext

    override fun enqueue2(workRequest: WorkRequest) {
        Logger.log("Add job in bg $workRequest")
        WorkManager.getInstance(appContext).enqueue(workRequest)

    }

    override fun enqueueUnique(workRequest: PeriodicWorkRequest, uniqueWorkName: String) {

        WorkManager.getInstance(appContext).enqueueUniquePeriodicWork(
            uniqueWorkName,
            ExistingPeriodicWorkPolicy.REPLACE,
            workRequest
        )
    }

    @WorkerThread
    @Throws(Exception::class)
    override fun countActiveJobs(tag: String): Int {
        // Blocks the caller for up to 120 seconds; a timeout, interrupt or failed lookup surfaces
        // as an exception.
        val workInfos = WorkManager.getInstance(appContext).getWorkInfosByTag(tag).get(120, TimeUnit.SECONDS)
        // Finished work is not counted, so one running job plus two succeeded ones gives 1.
        return workInfos.count { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.BLOCKED }
    }

    override fun cancelByTag(tag: String?) {
        tag?.let {
            WorkManager.getInstance(appContext).cancelAllWorkByTag(it)
        }
    }

    override fun isEnabled(): Boolean = true
}
