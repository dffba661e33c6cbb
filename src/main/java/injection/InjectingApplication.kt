/*
 * Makes the application its own Hilt component holder: framework code reaches the AppGraph through
 * componentManager or generatedComponent, and onCreate injects the application from that graph
 * before the superclass onCreate runs.
 */
package injection

import android.app.Application
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Application base holding the one [AppGraph]; it is built on first use and injects the
 * application before its onCreate runs.
 */
abstract class InjectingApplication : Application(), GeneratedComponentManagerHolder {

    private var injected = false

    private val componentManager = ApplicationComponentManager { AppGraph(this) }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        hiltInternalInject()
        super.onCreate()
    }

    protected open fun hiltInternalInject() {
        // The flag limits injection to one pass, even if a subclass or a second onCreate call
        // reaches this again.
        if (!injected) {
            injected = true
            (generatedComponent() as AppGraph).inject(this)
        }
    }
}
