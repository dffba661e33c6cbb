/*
 * Supplies a JobScheduler2 from a Context. get() resolves the Context on each call, and the static
 * provideAppConfig forwards it to PlatformModule.INSTANCE.provideContentJobManager.
 */
package app.di;

import android.content.Context;

import app.jobs.JobScheduler2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppConfigFactory implements Factory<JobScheduler2> {
    private final Provider<Context> contextProvider;

    public AppConfigFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public JobScheduler2 get() {
        return provideAppConfig(contextProvider.get());
    }

    public static AppConfigFactory create(Provider<Context> contextProvider) {
        return new AppConfigFactory(contextProvider);
    }

    public static JobScheduler2 provideAppConfig(Context context) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so the
        // null never reaches an injection site.
        return Preconditions.checkNotNullFromProvides(PlatformModule.INSTANCE.provideContentJobManager(context));
    }
}
