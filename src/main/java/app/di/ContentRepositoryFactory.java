/*
 * Supplies a ConfigPreferencesProcessor built from a MirrorConfiguration, a FontProvider and a
 * NewsApi. get() resolves the three providers in field order and passes them to the static
 * provideContentRepository. That method forwards them to
 * RemoteConfigModule.INSTANCE.provideRemoteConfigRepository and rejects a null result.
 */
package app.di;

import app.analytics3.FontProvider;
import app.config.processor.ConfigPreferencesProcessor;
import app.mirror.MirrorConfiguration;

import com.jaltevio.news.remote.NewsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContentRepositoryFactory implements Factory<ConfigPreferencesProcessor> {
    private final Provider<MirrorConfiguration> mirrorConfigRepositoryProvider;
    private final Provider<FontProvider> fontProviderProvider;
    private final Provider<NewsApi> topApiProvider;

    public ContentRepositoryFactory(Provider<MirrorConfiguration> mirrorConfigRepositoryProvider,
        Provider<FontProvider> fontProviderProvider, Provider<NewsApi> topApiProvider) {
        this.mirrorConfigRepositoryProvider = mirrorConfigRepositoryProvider;
        this.fontProviderProvider = fontProviderProvider;
        this.topApiProvider = topApiProvider;
    }

    @Override
    public ConfigPreferencesProcessor get() {
        // The providers are read on each call in the same order as the parameters of
        // provideContentRepository.
        return provideContentRepository(mirrorConfigRepositoryProvider.get(),
            fontProviderProvider.get(), topApiProvider.get());
    }

    /**
     * Static mirror of the constructor. Its parameter order must match the constructor's.
     */
    public static ContentRepositoryFactory create(Provider<MirrorConfiguration> mirrorConfigRepositoryProvider,
        Provider<FontProvider> fontProviderProvider, Provider<NewsApi> topApiProvider) {
        return new ContentRepositoryFactory(mirrorConfigRepositoryProvider, fontProviderProvider,
            topApiProvider);
    }

    public static ConfigPreferencesProcessor provideContentRepository(
        MirrorConfiguration mirrorConfigRepository,
        FontProvider fontProvider,
        NewsApi topApi
    ) {
        // The positional order must match provideRemoteConfigRepository. A null return throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(
            RemoteConfigModule.INSTANCE.provideRemoteConfigRepository(
                mirrorConfigRepository,
                fontProvider,
                topApi
            )
        );
    }
}
