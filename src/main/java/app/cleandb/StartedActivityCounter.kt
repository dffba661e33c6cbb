/*
 * Counts activities through the application lifecycle callbacks: created and destroyed adjust one
 * counter, and started and stopped adjust another. Only the started count is exposed, and
 * CleanDbJob checks it before a non-forced cleanup.
 */
package app.cleandb

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

class StartedActivityCounter : Application.ActivityLifecycleCallbacks {
    private val createdCount = AtomicInteger(0)
    /**
     * Rises in onActivityStarted and falls in onActivityStopped, so starting A and B and then
     * stopping A leaves 1; AtomicInteger lets another thread read it without locking.
     */
    private val startedCount = AtomicInteger(0)

    override fun onActivityCreated(
        activity: Activity,
        bundle: Bundle?,
    ) {
        Timber.d("Activity Created: %s", activity::class.java.simpleName)
        createdCount.incrementAndGet()
    }

    override fun onActivityDestroyed(activity: Activity) {
        Timber.d("Activity Destroyed: %s", activity::class.java.simpleName)
        createdCount.decrementAndGet()
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        bundle: Bundle,
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
        Timber.d("Activity Started: %s", activity::class.java.simpleName)
        startedCount.incrementAndGet()
    }

    override fun onActivityStopped(activity: Activity) {
        Timber.d("Activity Stopped: %s", activity::class.java.simpleName)
        startedCount.decrementAndGet()
    }

    fun getStartedActivityCount(): Int {
        return startedCount.get()
    }
}
