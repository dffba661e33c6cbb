/*
 * Runs the bookmarks store by turning intents and the start action into work. It fetches the
 * bookmarked articles on the IO dispatcher, wraps them as feed items and dispatches messages on
 * the main dispatcher to update state. It publishes labels to close the screen and open an
 * article, topic, comments or subscription prompt. Each removal marks articles read and keeps
 * their ids in pendingRemovals for 3 seconds, each tracked by a job in pendingJobs, so that
 * exiting selection mode can restore the most recently removed one. Both collections are touched
 * from IO and main coroutines.
 */
package app.bookmarks

import app.analytics3.TopicRepository
import app.articles.sync.ArticleSyncService
import app.config.feature.FeatureConfig
import app.feed.item.FeedItem2 as FeedItem
import app.feed.item.TeaserStyle
import app.info.DeviceLayout
import analytics.contract.AnalyticsEventSink
import app.bookmarks.BookmarksMessage as Message
import app.bookmarks.BookmarksMessage.*
import app.bookmarks.BookmarksStore.BookmarksIntent
import app.bookmarks.BookmarksStore.BookmarksLabel
import app.bookmarks.BookmarksStore.BookmarksLabel.*
import app.bookmarks.BookmarksStore.BookmarksState
import app.bookmarks.BookmarksStore.BookmarksState.Loaded
import auth.SessionManager2
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.util.SubscriptionTrigger
import store.StoreExecutor
import java.util.LinkedList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Err
import result.Ok
import subscription.SubscriptionRepository

/**
 * Needs two dispatchers: mainContext runs the store scope and every dispatch or publish, and
 * ioContext runs repository and analytics calls.
 */
class BookmarksExecutor(
    private val deviceConfig: DeviceLayout,
    private val bookmarksRepository: ArticleSyncService,
    private val loginRepository: SessionManager2,
    private val analyticsRepository: AnalyticsEventSink,
    private val remoteConfig: FeatureConfig,
    private val topicRepository: TopicRepository,
    private val subscriptionRepository: SubscriptionRepository,
    val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher
) : StoreExecutor<
    BookmarksIntent,
    BookmarksAction,
    BookmarksState,
    Message,
    BookmarksLabel
    >(mainContext) {

    // Ids removed but still undoable, in removal order; undo always takes the last one added.
    private val pendingRemovals = LinkedList<String>()
    // Maps an article id to its 3-second expiry job; removing the same id again overwrites the
    // entry, and the earlier job still runs and clears the id when its own delay ends.
    private val pendingJobs = mutableMapOf<String, Job>()

    // Computed on first access only, so the teaser style reflects tablet and orientation at that
    // moment and is reused for every later load.
    private val displayMode = lazy {
        TeaserStyle.horizontalTeaserStyle(
            isTablet = deviceConfig.isTablet,
            isLandscape = deviceConfig.isLandscape()
        ).ordinal
    }

    override fun executeAction(
        action: BookmarksAction,
        getState: () -> BookmarksState
    ) {
        // Start is the only action; it takes the same path as a refresh.
        when (action) {
            is BookmarksAction.Start -> checkLoggedInStatus()
        }
    }

    override fun executeIntent(
        intent: BookmarksIntent,
        getState: () -> BookmarksState
    ) {
        when (intent) {
            is BookmarksIntent.TagClicked -> openTopicOrArticle(getState, intent.position)

            is BookmarksIntent.ArticleClicked -> onArticleClicked(getState, intent.position)

            is BookmarksIntent.CommentClicked -> {
                // CloseBookmarks is published before the comment screen is opened for the same
                // position.
                publish(CloseBookmarks)
                publish(OpenCommentedArticle(intent.position))
            }

            is BookmarksIntent.RemoveBookmarkIntent -> removeBookmark(getState, intent.position)

            // A refresh re-checks login rather than loading directly.
            BookmarksIntent.RefreshIntent -> checkLoggedInStatus()

            BookmarksIntent.RetryIntent -> scope.launch {
                loadBookmarks()
            }

            // Reloads only when state is Loaded and was marked as being in article detail; in any
            // other state it does nothing.
            BookmarksIntent.SelectAllIntent -> onUpdatedFromArticleDetail(getState)

            is BookmarksIntent.RemoveAllBookmarksIntent -> onBookmarksRemove(intent.bookmarksToRemove)

            is BookmarksIntent.ToggleBookmarkToRemoveIntent -> onArticleIndexSelected(getState, intent.position)

            // Exiting selection mode undoes the most recent pending removal, if any.
            BookmarksIntent.ExitSelectionModeIntent -> undoRemoveBookmark()

            // DeleteIntent turns selection mode off and RemoveSelectedIntent turns it on; both
            // rebuild the list with that flag.
            BookmarksIntent.DeleteIntent -> onSelectionMode(false)

            BookmarksIntent.RemoveSelectedIntent -> onSelectionMode(true)
        }
    }

    private fun onArticleIndexSelected(
        getState: () -> BookmarksState,
        selectedIndex: Int
    ) {
        // Positions at or past the end are ignored, e.g. size 3 and index 3 dispatches nothing;
        // the cast throws if state is not Loaded.
        if (selectedIndex < (getState() as Loaded).bookmarks.size) {
            val articleId = getArticleAt(getState, selectedIndex).articleId
            dispatch(SelectionChanged((getState() as Loaded).bookmarks, articleId))
        }
    }

    private fun checkLoggedInStatus() {
        // A logged-out user gets Started and no fetch.
        if (loginRepository.isLoggedIn()) {
            scope.launch { loadBookmarks() }
        } else {
            dispatch(Started)
        }
    }

    private fun onUpdatedFromArticleDetail(getState: () -> BookmarksState) {
        if (getState() is Loaded && (getState() as Loaded).isInArticleDetail) scope.launch { loadBookmarks() }
    }

    // Clears state first, then launches the fetch as a separate IO coroutine, so this function
    // returns before the list arrives and callers cannot wait for it.
    private suspend fun loadBookmarks(
        publishBookmarkRemoved: Boolean = false,
        isSelectionModeEnabled: Boolean = false
    ) {
        withContext(mainContext) {
            dispatch(Cleared)
        }
        scope.launch(ioContext) {
            val result = bookmarksRepository.fetchArticles()

            if (result is Ok) {
                // Every fetched article becomes an Article item, and premium access is read once
                // per article.
                val bookmarks = result.value.map { article ->
                    FeedItem.Article(
                        articleUi = article,
                        shouldRenderLogo = false,
                        style = getDisplayMode(),
                        isSelectionModeEnabled = isSelectionModeEnabled,
                        isSubscriptionActive = subscriptionRepository.hasPremiumAccess()
                    )
                }

                // Counts are reported before state changes, for empty results too.
                reportBookmarkCount(bookmarks)

                // An empty result dispatches Reset instead of an empty BookmarksLoaded.
                if (bookmarks.isEmpty()) {
                    withContext(mainContext) {
                        dispatch(Reset)
                    }
                } else {
                    withContext(mainContext) {
                        dispatch(BookmarksLoaded(bookmarks))
                    }
                }

                // DismissLabel follows the list update and is only published on a successful
                // fetch.
                if (publishBookmarkRemoved) {
                    withContext(mainContext) {
                        publish(DismissLabel)
                    }
                }
            }

            // On failure the error goes to state and no removal label is published.
            if (result is Err) {
                withContext(mainContext) {
                    dispatch(LoadFailed(result.error))
                }
            }
        }
    }

    private fun onArticleClicked(getState: () -> BookmarksState, position: Int) {
        val article = getArticleAt(getState, position)
        // Prompts only when the article requires a subscription, premium access is absent and
        // isSubscribed returns true; puzzles use the CROSSWORDS trigger.
        if (article.subscriptionRequired && !subscriptionRepository.hasPremiumAccess() && subscriptionRepository.isSubscribed()) {
            showSubscriptionPrompt(if (article.isPuzzle) SubscriptionTrigger.CROSSWORDS else SubscriptionTrigger.MEN_EDIT)
        } else {
            val articleId = article.articleId
            // Re-dispatching the current list with isInArticleDetail true is what lets a later
            // SelectAllIntent reload it.
            dispatch(
                BookmarksLoaded(
                    bookmarks = (getState() as Loaded).bookmarks,
                    isInArticleDetail = true
                )
            )
            scope.launch {
                publish(CloseBookmarks)
                publish(OpenArticle(position))
                // Analytics runs on IO after both labels are published.
                withContext(ioContext) { analyticsRepository.trackError(articleId) }
            }
        }
    }

    private fun openTopicOrArticle(getState: () -> BookmarksState, position: Int) {
        val article = getArticleAt(getState, position)
        if (isTapTagTeasersEnabled()) {
            // first() throws if the article has no tags.
            val tag = article.tagsList.first()
            scope.launch {
                val topicId = topicRepository.getTopicKeyForTag(tag.id)
                publish(CloseBookmarks)
                // A missing topic key is passed on as an empty string.
                publish(OpenTopic(topicId.orEmpty(), tag.name))
                withContext(ioContext) {
                    topicRepository.saveTopicForTag(tag)
                    trackArticleTagged(article, tag)
                }
            }
        } else {
            // With the remote flag off, a tag tap opens the article instead.
            scope.launch {
                publish(CloseBookmarks)
                publish(OpenArticle(position))
                withContext(ioContext) {
                    trackTagClick(articleId = article.articleId, firstTagName = article.firstTagName)
                }
            }
        }
    }

    private fun onSelectionMode(isSelectionMode: Boolean) {
        // State is switched before the reload so the rebuilt items carry the same selection flag.
        dispatch(SelectionMode(isSelectionMode))
        scope.launch(ioContext) {
            loadBookmarks(isSelectionModeEnabled = isSelectionMode)
        }
    }

    private fun onBookmarksRemove(articles: List<String>) {
        // Marks the ids read, tracks them and queues them, then shows selection mode and reloads
        // with the removal label.
        scope.launch(ioContext) {
            bookmarksRepository.markArticlesRead(articles)
            trackRemovedBookmarks(articles)
            pendingRemovals.addAll(articles)
            withContext(mainContext) {
                dispatch(SelectionMode(true))
                loadBookmarks(true, true)
            }
        }

        // Expiry jobs start right away, alongside the marking coroutine. For ["a", "b"] two jobs
        // are created, and a later undo restores only "b".
        articles.forEach { articleId ->
            // The removal stays undoable until this delay has passed.
            val job = scope.launch(ioContext) {
                // After 3000 ms the id leaves both collections, so undo can no longer reach it.
                delay(3000)

                // Checks the coroutine is still active before touching the shared collections.
                if (this.isActive) {
                    withContext(mainContext) {
                        pendingRemovals.remove(articleId)
                        pendingJobs.remove(articleId)
                    }
                }
            }

            pendingJobs[articleId] = job
        }
    }

    private fun removeBookmark(getState: () -> BookmarksState, position: Int) {

        // Single-item removal; the reload uses the default, selection mode off, and publishes the
        // removal label.
        val articleId = getArticleAt(getState, position).articleId
        scope.launch(ioContext) {
            bookmarksRepository.markArticlesRead(listOf(articleId))
            trackRemovedBookmarks(listOf(articleId))
            pendingRemovals.add(articleId)
            withContext(mainContext) { loadBookmarks(true) }
        }

        // The removal stays undoable until this delay has passed.
        val job = scope.launch(ioContext) {
            delay(3000)

            if (this.isActive) {
                withContext(mainContext) {
                    pendingRemovals.remove(articleId)
                    pendingJobs.remove(articleId)
                }
            }
        }

        pendingJobs[articleId] = job
    }

    private fun reportBookmarkCount(bookmarks: List<FeedItem>) {
        // Separators are excluded; the list built in loadBookmarks holds only Article items, so
        // here the count equals the fetched article count.
        analyticsRepository.trackCount(bookmarks.filterNot { it == FeedItem.Separator }.size)
    }

    private fun trackRemovedBookmarks(ids: List<String>) {
        // One analytics call per removed id.
        ids.forEach { analyticsRepository.trackSearchTerm(it) }
    }

    private fun undoRemoveBookmark() {
        // LinkedList.peekLast returns null when the list is empty, so with no pending removal
        // there is nothing to undo.
        val articleId = pendingRemovals.peekLast() ?: return
        // Removes the first matching occurrence; a duplicate of the same id stays queued.
        pendingRemovals.remove(articleId)
        // Cancelling stops the expiry job so it cannot clear the id later.
        pendingJobs[articleId]?.cancel()

        // The article is marked unread and tracked on IO before the list is reloaded.
        scope.launch {
            withContext(ioContext) {
                bookmarksRepository.markArticlesUnread(listOf(articleId))
                trackArticleDismissed(articleId)
            }
            loadBookmarks()
        }
    }

    // --- Helpers ---

    private fun getArticleAt(getState: () -> BookmarksState, position: Int): ArticleUi =
        (getState() as Loaded)
            .bookmarks[position]
            .let { it as FeedItem.Article }
            .articleUi

    // Reads the lazy value, computing it on the first call.
    private fun getDisplayMode(): Int = displayMode.value

    // Remote flag that chooses between opening the tag's topic and opening the article.
    private fun isTapTagTeasersEnabled(): Boolean = remoteConfig.getBoolean("enable_tap_tag_teasers")

    private fun showSubscriptionPrompt(trigger: SubscriptionTrigger) {
        // Publishes the label only; the prompt itself is handled by the label's consumer.
        publish(OpenSubscription(trigger))
    }

    private fun trackTagClick(articleId: String, firstTagName: String) {
        // Sends the article id and first tag name to trackScreen.
        analyticsRepository.trackScreen(articleId, firstTagName)
    }

    private fun trackArticleTagged(articleUi: ArticleUi, tag: Tag) {
        // Sends the article id as category and the tag name as action.
        analyticsRepository.trackEvent(
            category = articleUi.articleId,
            action = tag.name
        )
    }

    private fun trackArticleDismissed(articleId: String) {
        // Records the restored article id through trackPage.
        analyticsRepository.trackPage(articleId)
    }


}
