/*
 * Supplies a ConfigRequestManager from a FlavorConfig, a NewsApi, a RemoteConfigProcessor and an
 * AppInfo. get() resolves the four providers in field order and passes them to the static
 * provideArticleRepository. That method forwards them to
 * ContentModule.INSTANCE.provideTopicRemoteDataSource and turns a null result into a
 * NullPointerException.
 */
package app.di;

import app.config.FlavorConfig;
import app.config.processor.RemoteConfigProcessor;
import app.config3.ConfigRequestManager;
import app.info.AppInfo;

import com.jaltevio.news.remote.NewsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ArticleRepositoryFactory implements Factory<ConfigRequestManager> {
    /**
     * The constructor, create and get() match each provider to its parameter by position, so any
     * reordering must change all three together.
     */
    private final Provider<FlavorConfig> brazeConfigProviderProvider;
    private final Provider<NewsApi> adsApiProvider;
    private final Provider<RemoteConfigProcessor> brazeConverterProvider;
    private final Provider<AppInfo> appInfoProvider;

    public ArticleRepositoryFactory(Provider<FlavorConfig> brazeConfigProviderProvider,
        Provider<NewsApi> adsApiProvider, Provider<RemoteConfigProcessor> brazeConverterProvider,
        Provider<AppInfo> appInfoProvider) {
        this.brazeConfigProviderProvider = brazeConfigProviderProvider;
        this.adsApiProvider = adsApiProvider;
        this.brazeConverterProvider = brazeConverterProvider;
        this.appInfoProvider = appInfoProvider;
    }

    @Override
    public ConfigRequestManager get() {
        // All four providers are read on every call. No value is kept between calls.
        return provideArticleRepository(brazeConfigProviderProvider.get(), adsApiProvider.get(),
            brazeConverterProvider.get(), appInfoProvider.get());
    }

    public static ArticleRepositoryFactory create(Provider<FlavorConfig> brazeConfigProviderProvider,
        Provider<NewsApi> adsApiProvider, Provider<RemoteConfigProcessor> brazeConverterProvider,
        Provider<AppInfo> appInfoProvider) {
        return new ArticleRepositoryFactory(brazeConfigProviderProvider, adsApiProvider,
            brazeConverterProvider, appInfoProvider);
    }

    public static ConfigRequestManager provideArticleRepository(
        FlavorConfig brazeConfigProvider,
        NewsApi adsApi,
        RemoteConfigProcessor brazeConverter,
        AppInfo appInfo
    ) {
        // The order here must match provideTopicRemoteDataSource: config first, then the API, then
        // the processor and AppInfo.
        return Preconditions.checkNotNullFromProvides(
            ContentModule.INSTANCE.provideTopicRemoteDataSource(
                brazeConfigProvider,
                adsApi,
                brazeConverter,
                appInfo
            )
        );
    }
}
