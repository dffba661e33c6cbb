/*
 * Turns article screen input into effects: each override gets a publish or dispatch callback and
 * maps article data, flavor config and login state to ArticleWrapperEffect or TopicEvent values.
 * bootstrap publishes offline and bookmark-enable effects and starts a session collector that
 * calls trackArticleView again after a login from the article bookmark prompt. trackArticleView
 * either asks for login or toggles the bookmark. Each toggle launches IO work that updates the
 * sync service, sends analytics and flips the article's bookmarked flag, then publishes Finish or
 * NavigateBack on mainContext.
 */
package com.jaltevio.article.ui.wrapper

import analytics.contract.AnalyticsEventSink
import analytics.contract.ArticleEventTracker
import auth.SessionManager2
import app.articles.sync.ArticleSyncService
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import app.config.FlavorConfig
import app.article.TopicDefaults
import errors.ArticleError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.util4.FeatureGate
import app.article.ui.ShareIntentUtil
import app.auth3.SsoState
import app.analytics3.TopicRepository

class ArticleWrapperDelegate(
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
    private val networkChecker: FeatureGate,
    private val bookmarksRepository: ArticleSyncService,
    private val loginRepository: SessionManager2,
    private val topicRepository: TopicRepository,
    private val flavorConfig: FlavorConfig,
    private val articleAnalyticsRepository: ArticleEventTracker,
    private val bookmarksAnalyticsRepository: AnalyticsEventSink
) : ArticleWrapperView2 {

    override fun fetchArticle(
        dispatch: (TopicEvent) -> Unit,
        topicKey: String
    ) {
        // A null topic for the key also leads to no dispatch.
        val topic = topicRepository.getTopic(topicKey)
        // The default topic is not dispatched
        if (topic != null && topic != TopicDefaults.getDefaultTopic()) {
            dispatch(TopicEvent.Topic(topic))
        }
    }

    override fun showArticle(
        publish: (ArticleWrapperEffect) -> Unit,
        articleUi: ArticleUi,
        isDarkTheme: Boolean,
        isScrimEnabledForFlavor: Boolean,
        scope: CoroutineScope
    ) {
        // Comments are enabled only when both the flavor analytics flag and the article's own flag
        // are true.
        publish(
            ArticleWrapperEffect.EnableComments(
                flavorConfig.isAnalyticsEnabled && articleUi.isCommentsEnabled
            )
        )
        publish(
            ArticleWrapperEffect.EnableScrim(
                shouldShowScrim(articleUi, isDarkTheme, isScrimEnabledForFlavor)
            )
        )
    }

    override fun shareClicked(
        publish: (ArticleWrapperEffect) -> Unit,
        shareArticleTitle: String,
        shareIdType: String,
        articleUi: ArticleUi?
    ) {
        // With a null article nothing is published and no share analytics are sent.
        articleUi?.let {
            val shareIntent = ShareIntentUtil.createShareChooser(
                shareArticleTitle,
                shareIdType,
                it.shareUrl,
                it.socialTitle
            )
            publish(ArticleWrapperEffect.ShareArticle(shareIntent))
            // The analytics send runs in a new scope on ioContext rather than a caller scope, so
            // it is not cancelled with the screen. The chooser effect is published before this
            // send starts.
            CoroutineScope(ioContext).launch {
                articleAnalyticsRepository.sendShareLink(it.shareUrl)
            }
        }
    }

    override fun bootstrap(
        publish: (ArticleWrapperEffect) -> Unit,
        articleUi: ArticleUi?,
        scope: CoroutineScope
    ) {
        // Going offline only adds an error effect; bootstrap still enables bookmarks and starts
        // the login collector.
        if (!networkChecker.isEnabled()) {
            publish(ArticleWrapperEffect.ShowError(ArticleError.Message.Offline))
        }
        publish(ArticleWrapperEffect.EnableBookmarks(flavorConfig.isTabletLayout))

        // Toggle the bookmark once the user has signed in from the article bookmark prompt
        scope.launch(ioContext) {
            // This collector lives as long as scope. Every login whose origin is the
            // article bookmark prompt re-runs the toggle with the articleUi captured here, not a
            // newer one.
            loginRepository.observeSession()
                .filter { it is SsoState.LoggedIn }
                .filter { it?.eventOrigin == SsoEventOrigin.Bookmarks(Trigger.Article) }
                .collect {
                    // Switching to mainContext keeps publish calls on the same dispatcher the
                    // bookmark paths use for their final effect.
                    withContext(mainContext) {
                        trackArticleView(publish, articleUi, scope)
                    }
                }
        }
    }

    override fun trackArticleView(
        publish: (ArticleWrapperEffect) -> Unit,
        ui: ArticleUi?,
        scope: CoroutineScope
    ) {
        ui?.let {
            // The dialog's origin equals the one bootstrap filters on, so a successful login from
            // it retries this toggle.
            if (!loginRepository.isLoggedIn()) {
                publish(
                    ArticleWrapperEffect.OpenLoginDialog(
                        SsoEventOrigin.Bookmarks(Trigger.Article)
                    )
                )
                return
            }

            // The current flag picks the direction: a bookmarked article is removed, any other is
            // added.
            if (it.bookmarked) {
                removeBookmark(publish, it, scope)
            } else {
                addBookmark(publish, it, scope)
            }
        }
    }

    override fun setAuthors(authors: List<Author>) {
        trackAuthors(authors)
    }

    private fun trackAuthors(authors: List<Author>) {
        // Author ids are joined, not names; ids a1 and b2 give "a1, b2".
        val authorNames = authors.joinToString(separator = ", ") { author -> author.authorId }
        articleAnalyticsRepository.trackBack(authorNames)
    }

    private fun addBookmark(
        publish: (ArticleWrapperEffect) -> Unit,
        article: ArticleUi,
        coroutineScope: CoroutineScope
    ) {
        // Steps run in order on ioContext: if markArticlesUnread throws, tracking, the flag change
        // and Finish are all skipped and the exception is only logged. The flag is set before
        // switching to mainContext to publish.
        coroutineScope.launch(ioContext) {
            try {
                bookmarksRepository.markArticlesUnread(listOf(article.articleId))
                trackBookmarkAdded(article.articleId)
                article.bookmarked = true
                withContext(mainContext) {
                    publish(ArticleWrapperEffect.Finish)
                }
            } catch (e: Exception) {
                Logger.d(e)
            }
        }
    }

    private fun removeBookmark(
        publish: (ArticleWrapperEffect) -> Unit,
        article: ArticleUi,
        coroutineScope: CoroutineScope
    ) {
        // Mirrors addBookmark with markArticlesRead, the removed event, a false flag and
        // NavigateBack; a failure likewise skips everything after the repository call.
        coroutineScope.launch(ioContext) {
            try {
                bookmarksRepository.markArticlesRead(listOf(article.articleId))
                trackBookmarkRemoved(article.articleId)
                article.bookmarked = false
                withContext(mainContext) {
                    publish(ArticleWrapperEffect.NavigateBack)
                }
            } catch (e: Exception) {
                Logger.d(e)
            }
        }
    }

    private fun shouldShowScrim(
        articleUi: ArticleUi,
        isDarkTheme: Boolean,
        isScrimEnabledForFlavor: Boolean
    ): Boolean {
        // Opinion articles get a scrim only in dark theme, other articles get one in either theme,
        // and it is always off when the flavor disables it. Example: opinion, light theme, flavor
        // on gives (false || false) && true = false.
        return (isDarkTheme || !articleUi.isOpinion) && isScrimEnabledForFlavor
    }

    private fun trackBookmarkAdded(articleId: String) {
        // The added bookmark is reported through trackTagName, with the article id as its
        // argument.
        bookmarksAnalyticsRepository.trackTagName(articleId)
    }

    private fun trackBookmarkRemoved(articleId: String) {
        // Removal goes through trackSource, so added and removed events reach different sink
        // methods.
        bookmarksAnalyticsRepository.trackSource(articleId)
    }
}
