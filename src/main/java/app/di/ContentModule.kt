/*
 * Builds content-loading components from their collaborators: an article request manager, a topic
 * repository and a config request manager. Each provider constructs a new object per call. The IO
 * dispatcher is passed in and shared with the article and topic components rather than created
 * here.
 */
package app.di

import app.article3.ArticleRequest
import app.article3.ArticleRequestManager
import articles.ArticleCache
import app.config.FlavorConfig
import app.config.processor.RemoteConfigProcessor
import app.config3.ConfigRequestManager
import app.info.AppInfo
import app.jobs.JobScheduler2
import app.mirror.MirrorConfiguration
import app.state.TopicFetcher
import app.state.TopicRepository
import app.state.TopicRequestManager
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic
import com.jaltevio.news.remote.NewsApi
import kotlinx.coroutines.CoroutineDispatcher

object ContentModule {

    fun provideArticleRequestHandler(articleRequest: ArticleRequest,
                                     ioContext: CoroutineDispatcher,
                                     configurationStorage: MirrorConfiguration,
                                     flavorConfig: FlavorConfig
    ): ArticleRequestManager {
        // The request, dispatcher, mirror configuration and flavor config are passed positionally
        // in the order ArticleRequestManager.Impl takes them.
        return ArticleRequestManager.Impl(
            articleRequest,
            ioContext,
            configurationStorage,
            flavorConfig
        )
    }


    /**
     * The three caches use the generic ArticleCache from the articles package, not the
     * app.cache.ArticleCache used by AppModule. They hold article lists under String keys, lists
     * under Int keys, and single Topics under String keys.
     */
    fun provideTopicRepository(
        topicRequest: TopicFetcher,
        tmJobManager: JobScheduler2,
        articlesDataStore: ArticleCache<String, List<ArticleUi>>,
        selectedTopicsStore: ArticleCache<Int, List<*>>,
        topicMemCache: ArticleCache<String, Topic>,
        appInfo: AppInfo,
        ioContext: CoroutineDispatcher
    ): TopicRepository {
        // Argument order must follow the TopicRequestManager constructor; the three ArticleCache
        // parameters differ only in type arguments.
        return TopicRequestManager(
            topicRequest,
            tmJobManager,
            articlesDataStore,
            selectedTopicsStore,
            topicMemCache,
            appInfo,
            ioContext
        )
    }

    fun provideTopicRemoteDataSource(flavorConfig: FlavorConfig,
                                     remoteService: NewsApi,
                                     remoteConfigProcessor: RemoteConfigProcessor,
                                     appInfo: AppInfo
    ): ConfigRequestManager {
        // Pairs the NewsApi client with the RemoteConfigProcessor, flavor config and app info, and
        // exposes the result through the ConfigRequestManager type.
        return ConfigRequestManager.ConfigRequestManagerImpl(
            flavorConfig,
            remoteService,
            remoteConfigProcessor,
            appInfo)
    }
}
