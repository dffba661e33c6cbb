/*
 * Base activity that forwards its create, start, resume, pause and stop callbacks to the
 * lifecycleAnalytics field. Each call runs after the framework's own handling of that step.
 * Destroy and save-state callbacks are not forwarded.
 */
package app.resource.ids

import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class BaseAnalyticsActivity : AppCompatActivity() {
    /**
     * Must be assigned before onCreate reaches the forwarding call, or reading it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var lifecycleAnalytics: Application.ActivityLifecycleCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleAnalytics.onActivityCreated(this, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        lifecycleAnalytics.onActivityPaused(this)
    }

    override fun onResume() {
        super.onResume()
        lifecycleAnalytics.onActivityResumed(this)
    }

    override fun onStart() {
        super.onStart()
        lifecycleAnalytics.onActivityStarted(this)
    }

    override fun onStop() {
        super.onStop()
        lifecycleAnalytics.onActivityStopped(this)
    }
}
