package app.di;

import android.content.Context;

import app.analytics3.SyncTimestamps;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SyncTimestamps built from a Context, by calling provideCleanDbStatsRepository.
 */
public final class DataSourceFactory implements Factory<SyncTimestamps> {

    public static SyncTimestamps provideDataSource(Context context) {
        // Throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCleanDbStatsRepository(context));
    }
}
