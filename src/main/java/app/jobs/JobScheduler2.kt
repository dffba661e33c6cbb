package app.jobs

import androidx.annotation.WorkerThread
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkRequest

/**
 * Abstracts the job scheduling/work manager away behind a common interface.
 */
interface JobScheduler2 {

    /**
     * Decides whether the job scheduler is enabled or not.
     *
     * @return if the scheduler can run jobs in background
     */
    fun isEnabled(): Boolean

    /**
     * Enqueues a single background job.
     *
     * @param workRequest the work request
     */
    fun enqueue2(workRequest: WorkRequest)

    /**
     * Enqueues a unique, periodic task, as described by the unique work name.
     *
     * An already existing task with the same unique work name is replaced.
     *
     * @param workRequest the periodic work request
     * @param uniqueWorkName the unique work name this task should be associated with
     */
    fun enqueueUnique(workRequest: PeriodicWorkRequest, uniqueWorkName: String)

    /**
     * Blocking API call that retrieves the number of currently active (enqueued, running or blocked)
     * jobs with a given tag query. This call may throw an ExecutionException, an InterruptedException
     * or a TimeoutException.
     *
     * Aborts with a 120 second timeout.
     *
     * @param tag only retrieve the active jobs by this tag query
     * @return the current number of active jobs with the given tag
     */
    @WorkerThread
    @Throws(Exception::class)
    fun countActiveJobs(tag: String): Int

    /**
     * Cancels all jobs that are associated with the given tag.
     *
     * @param tag tag to match jobs against
     */
    fun cancelByTag(tag: String?)
}
