/*
 * Turns store intents and actions into work for an article list screen. It loads a result through
 * ResultLoader, builds a list of one summary item, numbered article items and a footer item, and
 * dispatches Loading, Articles, Empty or Error messages. Taps become labels such as OpenArticle,
 * OpenTopic or NotifyItemUpdated. Bookmark taps toggle the saved state through the sync service;
 * when the user is logged out, they start login and keep one login observer that retries the
 * toggle. Repository calls run on ioContext, while dispatch and publishing switch to mainContext.
 */
package com.jaltevio.welverix.ui

import app.article.ContentType
import app.article.TopicArticleKey
import app.analytics3.ArticleRepository
import app.analytics3.ResultLoader
import app.analytics3.TopicRepository
import app.articles.sync.ArticleSyncService
import app.auth3.SsoState
import app.config.feature.FeatureConfig
import app.feed.item.TeaserStyle
import app.info.DeviceLayout
import auth.SessionManager2
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import app.article2.ListItem as WelveRixTeaserItem
import com.jaltevio.welverix.ui.WelveRixStore.WelveRixIntent
import com.jaltevio.welverix.ui.WelveRixStore.WelveRixLabel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import logging.Logger
import result.Err
import result.Ok
import result.onFailure
import result.onSuccess
import result.runCatching
import store.StoreExecutor

/**
 * mainContext is also passed to the StoreExecutor base; ioContext is used for explicit switches
 * around repository and sync calls.
 */
internal class WelveRixExecutor(
    private val deviceConfig: DeviceLayout,
    private val bookmarksRepository: ArticleSyncService,
    private val welveRixRepository: ResultLoader,
    private val remoteConfig: FeatureConfig,
    private val topicRepository: TopicRepository,
    private val articleRepository: ArticleRepository,
    private val loginRepository: SessionManager2,
    val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher,
) : StoreExecutor<WelveRixIntent, WelveRixAction, WelveRixStore.WelveRixState, WelveRixMessage, WelveRixLabel>(
    mainContext
) {
    /**
     * Holds the current login observer so restartLoginObservation can cancel it before starting
     * another; it stays null until the first logged-out bookmark tap.
     */
    private var observeLoginJob: Job? = null

    private fun addBookmark(welveRixArticle: ArticleUi) {
        // The id is read before launching. The flag and snackbar change only when the sync call
        // succeeds; a failure is only logged and leaves bookmarked as it was.
        val articleId = welveRixArticle.articleId
        scope.launch {
            withContext(ioContext) {
                runCatching { bookmarksRepository.markArticlesUnread(listOf(articleId)) }
                    .onSuccess {
                        welveRixArticle.bookmarked = true
                        publishBookmarkedSideEffect(bookmarked = true)
                    }
                    .onFailure { Logger.d(it) }
            }
        }
    }

    /**
     * For three articles this gives five items: one SummaryItem, three ArticleItems, then a
     * FooterItem holding every article's alreadyRead flag. An Err from loadResult is passed on
     * unchanged.
     */
    private suspend fun loadData(isSelectionModeEnabled: Boolean = false) {
        val welveRixListResult = when (val result = welveRixRepository.loadResult()) {
            is Ok -> {
                val welveRixData = result.value
                val welveRixUiListItems = arrayListOf<WelveRixTeaserItem>()
                welveRixUiListItems.add(0, WelveRixTeaserItem.SummaryItem(welveRixData.summary.leadText))

                val welveRixArticleUiListItems =
                    welveRixData.articles.map {
                        // index is 1-based through indexOf, so the third article gets 3. indexOf
                        // returns the first equal match, so equal articles share the lower number.
                        WelveRixTeaserItem.ArticleItem(
                            index = welveRixData.articles.indexOf(it) + 1,
                            articleUi = it,
                            selectionDescription = "",
                            tagsEnabled = false,
                            articleTeaserStyle = getTeaserColumns(),
                            isSelectionModeEnabled = isSelectionModeEnabled,
                        )
                    }

                // Only the first article gets body text. collect waits for the single emission of
                // getContentsForArticle before the list is finished.
                val articleContents =
                    getContentsForArticle(welveRixArticleUiListItems[0].articleUi)

                articleContents.collect { contents ->
                    welveRixArticleUiListItems[0].apply {
                        paragraphs = buildBodyTextFor(contents)
                    }
                }

                welveRixUiListItems.addAll(welveRixArticleUiListItems)
                welveRixUiListItems.add(
                    WelveRixTeaserItem.FooterItem(welveRixArticleUiListItems.map { it.articleUi.alreadyRead })
                )
                Ok(welveRixUiListItems)
            }

            is Err -> Err(result.error)
        }
        // Dispatch switches to mainContext because both refresh paths launch loadData on
        // ioContext.
        withContext(mainContext) {
            if (welveRixListResult is Ok) {
                if (welveRixListResult.value.isEmpty()) dispatch(WelveRixMessage.Empty)
                else dispatch(WelveRixMessage.Articles(welveRixListResult.value))
            }
            if (welveRixListResult is Err)
                dispatch(WelveRixMessage.Error(welveRixListResult.error))
        }
    }

    /**
     * Joins the text of PARAGRAPH contents only, each followed by two breaks, so paragraphs A and
     * B give A<br><br>B<br><br>. Null input or no paragraphs returns nothing appended.
     */
    private fun buildBodyTextFor(listContents: List<Content>?): String {
        var bodyText = ""
        listContents?.forEach { content ->
            if (ContentType.PARAGRAPH.matchesType(content.type)) bodyText =
                "$bodyText${content.text}<br><br>"
        }
        return bodyText
    }

    /**
     * Requires the Loaded state, since the cast throws otherwise. It re-dispatches the current
     * list before publishing OpenArticle.
     */
    private fun onArticleClicked(getState: () -> WelveRixStore.WelveRixState, position: Int) {
        val articles = (getState() as WelveRixStore.WelveRixState.Loaded).articles
        dispatch(WelveRixMessage.Articles(articles))
        scope.launch { publish(WelveRixLabel.OpenArticle(position)) }
    }

    /**
     * When the user is logged out, startLogin runs at once, and the observer's callback later
     * retries this method and runs startLogin again. When logged in, the current bookmarked flag
     * decides between remove and add.
     */
    private fun bookmarkOrLogin(welveRixArticle: ArticleUi, startLogin: () -> Unit) {
        if (loginRepository.isLoggedIn().not()) {
            startLogin()
            restartLoginObservation {
                bookmarkOrLogin(welveRixArticle = welveRixArticle, startLogin)
                startLogin()
            }
            return
        }
        if (welveRixArticle.bookmarked) removeBookmark(welveRixArticle) else addBookmark(
            welveRixArticle
        )
    }

    /**
     * Cancelling the old job first keeps a single observer, so repeated logged-out taps do not
     * stack callbacks. Finished is published before the new observer starts.
     */
    private fun restartLoginObservation(onLoggedIn: () -> Unit) {
        observeLoginJob?.cancel()
        publish(WelveRixLabel.Finished)
        observeLoginJob = observeLogin { onLoggedIn() }
    }

    /**
     * With the remote flag on, the article must have a tag, because first() throws on an empty
     * list. The tag's topic key is looked up, OpenTopic is published with the key or empty text
     * when none exists, and the tag is then saved on ioContext.
     */
    private fun openTopicOrArticle(getState: () -> WelveRixStore.WelveRixState, position: Int) {
        val article = getArticleAt(getState, position)
        if (welveRixIsTapTagTeasersEnabled()) {
            val firstTag: Tag = article.tagsList.first()
            scope.launch {
                val response: String = topicRepository.getTopicKeyForTag(firstTag.id).orEmpty()
                publish(WelveRixLabel.OpenTopic(response, firstTag.name))

                withContext(ioContext) { topicRepository.saveTopicForTag(firstTag) }
            }
        } else {
            scope.launch { publish(WelveRixLabel.OpenArticle(position)) }
        }
    }

    /**
     * Mirrors addBookmark through markArticlesRead: bookmarked becomes false, and the snackbar
     * shows, only on success.
     */
    private fun removeBookmark(welveRixArticle: ArticleUi) {
        val articleId = welveRixArticle.articleId
        scope.launch {
            withContext(ioContext) {
                runCatching { bookmarksRepository.markArticlesRead(listOf(articleId)) }
                    .onSuccess {
                        welveRixArticle.bookmarked = false
                        publishBookmarkedSideEffect(bookmarked = false)
                    }
                    .onFailure { Logger.d(it) }
            }
        }
    }

    override fun executeAction(action: WelveRixAction, getState: () -> WelveRixStore.WelveRixState) {
        when (action) {
            is WelveRixAction.Refresh -> {
                scope.launch(ioContext) {
                    // Loading is dispatched on mainContext before loadData, so it precedes the
                    // result message.
                    withContext(mainContext) { dispatch(WelveRixMessage.Loading) }
                    loadData()
                }
            }
        }
    }

    override fun executeIntent(
        intent: WelveRixIntent,
        getState: () -> WelveRixStore.WelveRixState,
    ) {
        when (intent) {
            is WelveRixIntent.ArticleClicked -> onArticleClicked(
                getState,
                intent.position,
            )

            is WelveRixIntent.CommentClicked -> publish(
                WelveRixLabel.OpenCommentedArticle(
                    intent.position,
                )
            )

            is WelveRixIntent.TagClicked -> openTopicOrArticle(getState, intent.position)

            is WelveRixIntent.BookmarkClicked -> bookmarkOrLogin(
                welveRixArticle = intent.articleUi
            ) {
                // This lambda is the startLogin callback. It runs again after a teaser-bookmark
                // login to update the tapped row.
                publish(WelveRixLabel.NotifyItemUpdated(intent.position))
            }

            WelveRixIntent.Refresh -> {
                // Unlike the Refresh action, no Loading message comes first, so the current state
                // stays until loadData dispatches its result.
                scope.launch(ioContext) { loadData() }
            }

            is WelveRixIntent.NotifyMeClicked -> notifyMeClicked(intent.position)
        }
    }

    /**
     * Same Loaded precondition as onArticleClicked. The item at position must also be an
     * ArticleItem, or the second cast throws.
     */
    private fun getArticleAt(
        getState: () -> WelveRixStore.WelveRixState,
        position: Int,
    ): ArticleUi =
        ((getState() as WelveRixStore.WelveRixState.Loaded).articles.get(position) as WelveRixTeaserItem.ArticleItem).articleUi

    /**
     * Computed once on first use, so the orientation at that moment fixes the teaser style ordinal
     * for every later load.
     */
    private val teaserColumnsLazy = lazy {
        TeaserStyle.horizontalTeaserStyle(
            isTablet = deviceConfig.isTablet,
            isLandscape = deviceConfig.isLandscape()
        ).ordinal
    }

    private fun getTeaserColumns(): Int = teaserColumnsLazy.value

    /**
     * The flow is cold: getContents runs on each collection, in the collector's context, and emits
     * one list.
     */
    private suspend fun getContentsForArticle(article: ArticleUi): Flow<List<Content>> {
        return flow {
            emit(articleRepository.getContents(
                TopicArticleKey(article.topicKey, article.articleId),
            ))
        }
    }

    /**
     * Read through FeatureConfig on every tag tap rather than cached here.
     */
    private fun welveRixIsTapTagTeasersEnabled() = remoteConfig.getBoolean(
        "enable_tap_tag_teasers"
    )

    private fun notifyMeClicked(position: Int) {
        // Asks the loader to cancel loading, then publishes NotifyItemUpdated for the tapped
        // position on mainContext.
        scope.launch {
            welveRixRepository.cancelLoading()
            withContext(mainContext) {
                publish(
                    WelveRixLabel.NotifyItemUpdated(position)
                )
            }
        }
    }

    /**
     * Only LoggedIn events that come from a teaser bookmark trigger the callback.
     * Collection runs until this job is cancelled.
     */
    private fun observeLogin(onLoggedIn: () -> Unit) =
        scope.launch {
            // The second filter keeps only logins whose origin equals a teaser-triggered bookmark.
            // Every match invokes onLoggedIn, not just the first.
            loginRepository.observeSession()
                .filter { ssoState -> ssoState is SsoState.LoggedIn }
                .filter {
                    it?.eventOrigin ==
                            SsoEventOrigin.Bookmarks(Trigger.Teaser)
                }.collect { onLoggedIn() }

        }

    private fun publishBookmarkedSideEffect(bookmarked: Boolean) {
        // Callers run on ioContext, so the label is published from a coroutine switched to
        // mainContext. true reports an added bookmark and false a removed one.
        scope.launch {
            withContext(mainContext) {
                publish(WelveRixLabel.ShowBookmarkedSnackBar(bookmarked))
            }
        }
    }
}
