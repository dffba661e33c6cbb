/*
 * Builds two Context-based platform objects: a ConnectivityChecker exposed as FeatureGate and a
 * WorkManagerJobScheduler exposed as JobScheduler2.
 */
package app.di

import android.content.Context
import app.jobs.JobScheduler2
import app.jobs.WorkManagerJobScheduler
import app.network.ConnectivityChecker
import app.util4.FeatureGate

object PlatformModule {

    fun provideCrashReporter(context: Context): FeatureGate {
        return ConnectivityChecker(context)
    }

    fun provideContentJobManager(context: Context): JobScheduler2 = WorkManagerJobScheduler(context)
}
