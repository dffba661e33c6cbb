/*
 * Supplies SyncTimestamps from a Context. get() resolves the Context and the static
 * provideDataSource calls AppModule.INSTANCE.provideCleanDbStatsRepository.
 */
package app.di;

import android.content.Context;

import app.analytics3.SyncTimestamps;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataSourceFactory implements Factory<SyncTimestamps> {
    private final Provider<Context> contextProvider;

    public DataSourceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SyncTimestamps get() {
        return provideDataSource(contextProvider.get());
    }

    public static DataSourceFactory create(Provider<Context> contextProvider) {
        return new DataSourceFactory(contextProvider);
    }

    public static SyncTimestamps provideDataSource(Context context) {
        // A null from the module throws NullPointerException here rather than being injected.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCleanDbStatsRepository(context));
    }
}
