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

/**
 * Supplies ThrowingTask by calling AppModule.provideContentRepository with ten dependencies.
 */
public final class FeedRepositoryFactory implements Factory<ThrowingTask> {

    /**
     * Several parameters have names that do not match their types, such as networkMonitor for a
     * Logger; the parameter types and their positions decide the binding, not the names.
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
        // The arguments are passed in parameter order, so reordering them here would hand the
        // module the wrong dependency if two adjacent types matched. A null result throws.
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
