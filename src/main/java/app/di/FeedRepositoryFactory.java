/*
 * Supplies a ThrowingTask assembled from ten dependencies that include storage helpers, caches,
 * stores, a Logger, a JobScheduler2, SyncTimestamps and a StartedActivityCounter. The constructor
 * and create only store providers. get() resolves all ten in field order and passes them to the
 * static provideFeedRepository. That method forwards them by position to
 * AppModule.INSTANCE.provideContentRepository and rejects a null result. Nothing is cached, so
 * every get() repeats the full resolution.
 */
package app.di;

import app.analytics3.SyncTimestamps;
import app.analytics3.ThrowingTask;
import app.articles.db.ArticleDao;
import app.cache.ArticleCache;
import app.cleandb.StartedActivityCounter;
import app.holder.TextHolder;
import app.jobs.JobScheduler2;
import app.topics.TopicStore;
import app.author.AuthorRepository;
import app.util4.Logger;
import storage.MirrorDatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FeedRepositoryFactory implements Factory<ThrowingTask> {
    /**
     * Each provider pairs with one parameter of provideFeedRepository by position. The field names
     * are only labels and are not checked against the types.
     */
    private final Provider<MirrorDatabaseHelper> m3SourceProvider;
    /**
     * Two different types named ArticleCache appear here: ArticleDao through this field, and
     * app.cache.ArticleCache through articleCache3Provider. The imports keep them apart.
     */
    private final Provider<ArticleDao> articleCacheProvider;
    private final Provider<TextHolder> topicBlockCacheProvider;
    private final Provider<TopicStore> tagsCacheProvider;
    private final Provider<AuthorRepository> authorsCacheProvider;
    private final Provider<Logger> networkMonitorProvider;
    private final Provider<JobScheduler2> appConfigRepositoryProvider;
    /**
     * This StartedActivityCounter provider feeds the eighth argument of the module call.
     */
    private final Provider<StartedActivityCounter> articleCache2Provider;
    private final Provider<SyncTimestamps> dataSourceProvider;
    /**
     * The only provider of the imported app.cache.ArticleCache type, passed as the last argument.
     */
    private final Provider<ArticleCache> articleCache3Provider;

    public FeedRepositoryFactory(Provider<MirrorDatabaseHelper> m3SourceProvider,
        Provider<ArticleDao> articleCacheProvider, Provider<TextHolder> topicBlockCacheProvider,
        Provider<TopicStore> tagsCacheProvider, Provider<AuthorRepository> authorsCacheProvider,
        Provider<Logger> networkMonitorProvider,
        Provider<JobScheduler2> appConfigRepositoryProvider,
        Provider<StartedActivityCounter> articleCache2Provider,
        Provider<SyncTimestamps> dataSourceProvider, Provider<ArticleCache> articleCache3Provider) {
        this.m3SourceProvider = m3SourceProvider;
        this.articleCacheProvider = articleCacheProvider;
        this.topicBlockCacheProvider = topicBlockCacheProvider;
        this.tagsCacheProvider = tagsCacheProvider;
        this.authorsCacheProvider = authorsCacheProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.articleCache2Provider = articleCache2Provider;
        this.dataSourceProvider = dataSourceProvider;
        this.articleCache3Provider = articleCache3Provider;
    }

    @Override
    public ThrowingTask get() {
        // All ten providers are resolved left to right before the module is called. An exception
        // from any of them stops the call, and the providers already resolved are not rolled back.
        return provideFeedRepository(m3SourceProvider.get(), articleCacheProvider.get(),
            topicBlockCacheProvider.get(), tagsCacheProvider.get(), authorsCacheProvider.get(),
            networkMonitorProvider.get(), appConfigRepositoryProvider.get(),
            articleCache2Provider.get(), dataSourceProvider.get(), articleCache3Provider.get());
    }

    /**
     * Static mirror of the constructor. All ten parameters must stay in the same order as in the
     * constructor.
     */
    public static FeedRepositoryFactory create(Provider<MirrorDatabaseHelper> m3SourceProvider,
        Provider<ArticleDao> articleCacheProvider, Provider<TextHolder> topicBlockCacheProvider,
        Provider<TopicStore> tagsCacheProvider, Provider<AuthorRepository> authorsCacheProvider,
        Provider<Logger> networkMonitorProvider,
        Provider<JobScheduler2> appConfigRepositoryProvider,
        Provider<StartedActivityCounter> articleCache2Provider,
        Provider<SyncTimestamps> dataSourceProvider, Provider<ArticleCache> articleCache3Provider) {
        return new FeedRepositoryFactory(m3SourceProvider, articleCacheProvider,
            topicBlockCacheProvider, tagsCacheProvider, authorsCacheProvider,
            networkMonitorProvider, appConfigRepositoryProvider, articleCache2Provider,
            dataSourceProvider, articleCache3Provider);
    }

    /**
     * Static so that a value can be built from resolved arguments without a factory instance. The
     * parameter order is the order used by provideContentRepository.
     */
    public static ThrowingTask provideFeedRepository(
        MirrorDatabaseHelper m3Source,
        ArticleDao articleCache,
        TextHolder topicBlockCache,
        TopicStore tagsCache,
        AuthorRepository authorsCache,
        Logger networkMonitor,
        JobScheduler2 appConfigRepository,
        StartedActivityCounter articleCache2,
        SyncTimestamps dataSource,
        ArticleCache articleCache3
    ) {
        // Ten positional arguments go to provideContentRepository. Swapping two parameters of the
        // same type would still compile, so order changes need care. A null result throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(
            AppModule.INSTANCE.provideContentRepository(
                m3Source,
                articleCache,
                topicBlockCache,
                tagsCache,
                authorsCache,
                networkMonitor,
                appConfigRepository,
                articleCache2,
                dataSource,
                articleCache3
            )
        );
    }
}
