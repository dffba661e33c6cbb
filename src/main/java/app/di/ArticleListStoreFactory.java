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

import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies TopicRepository built from a fetcher, a scheduler, three caches, app info and a scope.
 */
public final class ArticleListStoreFactory implements Factory<TopicRepository> {

    public static TopicRepository provideArticleListStore(
        TopicFetcher articleApi,
        JobScheduler2 fetchScheduler,
        ArticleCache<String, List<ArticleUi>> indexCache,
        ArticleCache<Integer, List<?>> listCache,
        ArticleCache<String, Topic> detailCache,
        AppInfo toURLString,
        CoroutineScope applicationScope
    ) {
        // Arguments are forwarded in order, and a null result throws.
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
