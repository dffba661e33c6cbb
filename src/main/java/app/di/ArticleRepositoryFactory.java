package app.di;

import app.config.FlavorConfig;
import app.config.processor.ArticleRemoteDataSource;
import app.config3.ConfigRequestManager;
import app.info.AppInfo;

import com.jaltevio.news.remote.NewsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ConfigRequestManager by calling provideTopicRemoteDataSource.
 */
public final class ArticleRepositoryFactory implements Factory<ConfigRequestManager> {

    /**
     * Parameter names such as adsApi do not describe their types; the types and their order are
     * what reach the module.
     */
    public static ConfigRequestManager provideArticleRepository(
        FlavorConfig brazeConfigProvider,
        NewsApi adsApi,
        ArticleRemoteDataSource brazeConverter,
        AppInfo appInfo
    ) {
        // Arguments are forwarded unchanged, and a null result throws.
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
