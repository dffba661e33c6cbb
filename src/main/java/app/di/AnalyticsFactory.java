/*
 * Supplies a ContentMapper built from a FlavorConfig. get() resolves the FlavorConfig provider and
 * hands the value to the static provideAnalytics, which calls
 * AppModule.INSTANCE.provideEnvironment and rejects a null result.
 */
package app.di;

import app.config.FlavorConfig;
import app.content2.ContentMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsFactory implements Factory<ContentMapper> {
    private final Provider<FlavorConfig> flavorConfigProvider;

    public AnalyticsFactory(Provider<FlavorConfig> flavorConfigProvider) {
        this.flavorConfigProvider = flavorConfigProvider;
    }

    @Override
    public ContentMapper get() {
        // The factory stores no result, so each get() resolves the provider again and calls the
        // module method again.
        return provideAnalytics(flavorConfigProvider.get());
    }

    public static AnalyticsFactory create(Provider<FlavorConfig> flavorConfigProvider) {
        return new AnalyticsFactory(flavorConfigProvider);
    }

    public static ContentMapper provideAnalytics(FlavorConfig flavorConfig) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEnvironment(flavorConfig));
    }
}
