/*
 * Supplies a TopicRepository built from seven dependencies: a fetcher, a scheduler, three
 * differently typed ArticleCache instances, an AppInfo and a CoroutineDispatcher. The constructor
 * and create only store providers. Nothing is resolved until get() runs. get() resolves them in
 * field order and passes the values to the static provideArticleListStore, which forwards them by
 * position to ContentModule.INSTANCE.provideTopicRepository and rejects a null result.
 */
package app.di;

import app.state.TopicFetcher;
import app.state.TopicRepository;
import app.info.AppInfo;
import app.jobs.JobScheduler2;
import articles.ArticleCache;

import com.jaltevio.domain.model.ArticleUi;
import com.jaltevio.domain.model.Topic;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;
import javax.inject.Provider;

public final class ArticleListStoreFactory implements Factory<TopicRepository> {
    /**
     * The factory holds providers rather than values, so every get() resolves the current values
     * at call time.
     */
    private final Provider<TopicFetcher> articleApiProvider;
    private final Provider<JobScheduler2> fetchSchedulerProvider;
    /**
     * The three cache providers differ only in their type arguments: String to List<ArticleUi>,
     * Integer to List<?>, and String to Topic. Erasure gives them the same runtime class, so only
     * these generic declarations stop two of them from being swapped when the code is edited.
     */
    private final Provider<ArticleCache<String, List<ArticleUi>>> indexCacheProvider;
    private final Provider<ArticleCache<Integer, List<?>>> listCacheProvider;
    private final Provider<ArticleCache<String, Topic>> detailCacheProvider;
    private final Provider<AppInfo> toURLStringProvider;
    private final Provider<CoroutineDispatcher> applicationScopeProvider;

    public ArticleListStoreFactory(Provider<TopicFetcher> articleApiProvider,
        Provider<JobScheduler2> fetchSchedulerProvider,
        Provider<ArticleCache<String, List<ArticleUi>>> indexCacheProvider,
        Provider<ArticleCache<Integer, List<?>>> listCacheProvider,
        Provider<ArticleCache<String, Topic>> detailCacheProvider,
        Provider<AppInfo> toURLStringProvider, Provider<CoroutineDispatcher> applicationScopeProvider) {
        this.articleApiProvider = articleApiProvider;
        this.fetchSchedulerProvider = fetchSchedulerProvider;
        this.indexCacheProvider = indexCacheProvider;
        this.listCacheProvider = listCacheProvider;
        this.detailCacheProvider = detailCacheProvider;
        this.toURLStringProvider = toURLStringProvider;
        this.applicationScopeProvider = applicationScopeProvider;
    }

    @Override
    public TopicRepository get() {
        // Providers are resolved left to right in the parameter order of provideArticleListStore.
        // If any provider throws, construction stops before the module is called.
        return provideArticleListStore(articleApiProvider.get(), fetchSchedulerProvider.get(),
            indexCacheProvider.get(), listCacheProvider.get(), detailCacheProvider.get(),
            toURLStringProvider.get(), applicationScopeProvider.get());
    }

    /**
     * Static counterpart of the constructor that the generated component can call to obtain the
     * factory. Its parameter order must stay identical to the constructor's.
     */
    public static ArticleListStoreFactory create(Provider<TopicFetcher> articleApiProvider,
        Provider<JobScheduler2> fetchSchedulerProvider,
        Provider<ArticleCache<String, List<ArticleUi>>> indexCacheProvider,
        Provider<ArticleCache<Integer, List<?>>> listCacheProvider,
        Provider<ArticleCache<String, Topic>> detailCacheProvider,
        Provider<AppInfo> toURLStringProvider, Provider<CoroutineDispatcher> applicationScopeProvider) {
        return new ArticleListStoreFactory(articleApiProvider, fetchSchedulerProvider,
            indexCacheProvider, listCacheProvider, detailCacheProvider, toURLStringProvider,
            applicationScopeProvider);
    }

    /**
     * Static so that the value can be built from already-resolved arguments without a factory
     * instance.
     */
    public static TopicRepository provideArticleListStore(
        TopicFetcher articleApi,
        JobScheduler2 fetchScheduler,
        ArticleCache<String, List<ArticleUi>> indexCache,
        ArticleCache<Integer, List<?>> listCache,
        ArticleCache<String, Topic> detailCache,
        AppInfo toURLString,
        CoroutineDispatcher applicationScope
    ) {
        // The arguments are positional and must line up with provideTopicRepository's signature. A
        // null return throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(
            ContentModule.INSTANCE.provideTopicRepository(
                articleApi,
                fetchScheduler,
                indexCache,
                listCache,
                detailCache,
                toURLString,
                applicationScope
            )
        );
    }
}
