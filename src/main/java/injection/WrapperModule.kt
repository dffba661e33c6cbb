/*
 * Builds the two article wrapper views from coroutine dispatchers, a FeatureGate, repositories,
 * the flavor configuration and analytics trackers. Each function returns a concrete delegate
 * behind its interface type and keeps nothing between calls.
 */
package injection

import analytics.contract.AnalyticsEventSink
import analytics.contract.ArticleEventTracker
import app.analytics3.ArticleRepository
import app.analytics3.TopicRepository
import app.articles.sync.ArticleSyncService
import app.config.FlavorConfig
import app.util4.FeatureGate
import auth.SessionManager2
import com.jaltevio.article.ui.wrapper.ArticleWrapperDelegate
import com.jaltevio.article.ui.wrapper.ArticleWrapperDeepLinkDelegate
import com.jaltevio.article.ui.wrapper.ArticleWrapperView
import com.jaltevio.article.ui.wrapper.ArticleWrapperView2
import kotlinx.coroutines.CoroutineDispatcher

object WrapperModule {
    fun createArticleWrapper(
        mainContext: CoroutineDispatcher,
        ioContext: CoroutineDispatcher,
        networkChecker: FeatureGate,
        articleRepository: ArticleRepository,
        flavorConfig: FlavorConfig,
        articleAnalyticsRepository: ArticleEventTracker
    ): ArticleWrapperView {
        // Arguments are positional: the tracker goes before flavorConfig here, the reverse of this
        // function's parameter order, so keep that order if the constructor changes.
        return ArticleWrapperDeepLinkDelegate(
            mainContext,
            ioContext,
            networkChecker,
            articleRepository,
            articleAnalyticsRepository,
            flavorConfig
        )
    }

    fun createBookmarksWrapper(
        mainContext: CoroutineDispatcher,
        ioContext: CoroutineDispatcher,
        networkChecker: FeatureGate,
        bookmarksRepository: ArticleSyncService,
        loginRepository: SessionManager2,
        topicRepository: TopicRepository,
        flavorConfig: FlavorConfig,
        articleAnalyticsRepository: ArticleEventTracker,
        bookmarksAnalyticsRepository: AnalyticsEventSink
    ): ArticleWrapperView2 {
        // Here all nine arguments follow the parameter order unchanged, main dispatcher first and
        // the bookmarks tracker last.
        return ArticleWrapperDelegate(
            mainContext,
            ioContext,
            networkChecker,
            bookmarksRepository,
            loginRepository,
            topicRepository,
            flavorConfig,
            articleAnalyticsRepository,
            bookmarksAnalyticsRepository
        )
    }
}
