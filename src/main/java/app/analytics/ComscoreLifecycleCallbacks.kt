/*
 * Forwards activity pause and resume to the comScore foreground and UX-activity notifications, but
 * only when the constructor flag enables them. Every resume also calls BaseAuthFragment.initialize
 * with the application, whether or not comScore is enabled. All other lifecycle events are
 * ignored.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.comscore.Analytics
import auth.BaseAuthFragment

class ComscoreLifecycleCallbacks(
    private val comscoreEnabled: Boolean
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
        if (comscoreEnabled) {
            Analytics.notifyExitForeground()
            Analytics.notifyUxInactive()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (comscoreEnabled) {
            Analytics.notifyEnterForeground()
            Analytics.notifyUxActive()
        }
        BaseAuthFragment.initialize(activity.application)
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStopped(activity: Activity) {}
}
