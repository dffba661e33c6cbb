package app.di;

import app.config.FlavorConfig;
import app.content2.ContentMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ContentMapper built from FlavorConfig by calling provideEnvironment.
 */
public final class AnalyticsFactory implements Factory<ContentMapper> {

    public static ContentMapper provideAnalytics(FlavorConfig flavorConfig) {
        // Throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEnvironment(flavorConfig));
    }
}
