package app.di;

import android.content.Context;

import app.jobs.JobScheduler2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies JobScheduler2 from a Context by calling provideContentJobManager.
 */
public final class AppConfigFactory implements Factory<JobScheduler2> {

    public static JobScheduler2 provideAppConfig(Context context) {
        // Throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(PlatformModule.INSTANCE.provideContentJobManager(context));
    }
}
