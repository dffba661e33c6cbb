package app.di;

import app.analytics3.FontProvider;
import app.config.processor.ConfigPreferencesProcessor;
import app.mirror.MirrorConfiguration;

import com.jaltevio.news.remote.NewsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ConfigPreferencesProcessor; the module method it calls is
 * provideRemoteConfigRepository, which does not match this factory's name.
 */
public final class ContentRepositoryFactory implements Factory<ConfigPreferencesProcessor> {

    public static ConfigPreferencesProcessor provideContentRepository(
        MirrorConfiguration mirrorConfigRepository,
        FontProvider fontProvider,
        NewsApi topApi
    ) {
        // The arguments are forwarded in the same order as the parameters, and a null result
        // throws.
        return Preconditions.checkNotNullFromProvides(
            RemoteConfigModule.INSTANCE.provideRemoteConfigRepository(
                mirrorConfigRepository,
                fontProvider,
                topApi
            )
        );
    }
}
