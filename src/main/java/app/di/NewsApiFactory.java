/*
 * Supplies a NewsApi built from an OkHttpClient and an AppInfo. get() resolves both providers in
 * field order and hands them to the static provideNewsApi. That method forwards them to
 * NewsApiModule.INSTANCE.provideNewsApi and turns a null result into a NullPointerException.
 */
package app.di;

import app.info.AppInfo;

import com.jaltevio.news.remote.NewsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import javax.inject.Provider;

public final class NewsApiFactory implements Factory<NewsApi> {
    private final Provider<OkHttpClient> connectionConfigProvider;
    private final Provider<AppInfo> appEnvironmentProvider;

    public NewsApiFactory(Provider<OkHttpClient> connectionConfigProvider,
        Provider<AppInfo> appEnvironmentProvider) {
        this.connectionConfigProvider = connectionConfigProvider;
        this.appEnvironmentProvider = appEnvironmentProvider;
    }

    @Override
    public NewsApi get() {
        // The client and AppInfo are resolved again on every call. No NewsApi is stored here.
        return provideNewsApi(connectionConfigProvider.get(), appEnvironmentProvider.get());
    }

    /**
     * Static mirror of the constructor that keeps the same parameter order: client first, then
     * AppInfo.
     */
    public static NewsApiFactory create(Provider<OkHttpClient> connectionConfigProvider,
        Provider<AppInfo> appEnvironmentProvider) {
        return new NewsApiFactory(connectionConfigProvider, appEnvironmentProvider);
    }

    public static NewsApi provideNewsApi(
        OkHttpClient connectionConfig,
        AppInfo appEnvironment
    ) {
        // The argument order must match NewsApiModule.provideNewsApi.
        return Preconditions.checkNotNullFromProvides(
            NewsApiModule.INSTANCE.provideNewsApi(
                connectionConfig,
                appEnvironment
            )
        );
    }
}
