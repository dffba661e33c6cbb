package app.di;

import app.info.AppInfo;

import com.jaltevio.news.remote.NewsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Supplies NewsApi from NewsApiModule using the given HTTP client and app info.
 */
public final class NewsApiFactory implements Factory<NewsApi> {

    public static NewsApi provideNewsApi(
        OkHttpClient connectionConfig,
        AppInfo appEnvironment
    ) {
        // A null result from the module causes an exception here instead of being injected.
        return Preconditions.checkNotNullFromProvides(
            NewsApiModule.INSTANCE.provideNewsApi(
                connectionConfig,
                appEnvironment
            )
        );
    }
}
