/*
 * Drives the topic feed screen as a store executor. executeIntent turns UI events into effects
 * (open article, puzzle, tag, comments, subscription, login dialog) and background jobs, and
 * executeAction handles refresh requests. A refresh runs on ioContext: it loads the topic with
 * retries, then its articles, an optional popular-tag teaser and comment counts, builds teasers
 * and hands them to RefreshJob on mainContext. Adverts fill Placeholder teasers one by one and are
 * cached in state so later refreshes can reuse them. Sign-in flows keep one session observer in
 * loginJob at a time, and fallback advert layouts rotate through layoutIndex.
 */
package app.topic

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import app.ads.AdItem
import app.ads4.AdLoadException
import app.ads4.AdViewWrapper
import app.analytics3.ArticleRepository
import app.analytics3.TopicRepository
import app.articles.sync.ArticleSyncService
import app.comments.BulkCommentCountResponseItem
import app.comments.ViaFouraSiteInfo
import app.config.FlavorConfig
import app.config.feature.FeatureConfig
import app.feed.item.ArticleAction
import app.feed.item.FeedItem2
import app.feed.item.createTeasers
import app.feed.item.getPopularTag
import app.feed.item.updateArticlesTag
import app.feed.item.takeNewArticles
import app.info.DeviceLayout
import app.topic.TopicContract.Effect
import app.topic.TopicContract.Event
import app.topic.TopicContract.State
import app.ui.util.HouseAdsTipIds
import app.util4.FeatureGate
import ads.AdLoader
import analytics.contract.AnalyticsEventSink
import analytics.contract.ScrollDepth
import analytics.contract.TopicTracker
import article.source.ArticleSource
import auth.SessionManager2
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.util.SubscriptionTrigger
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import result.Err
import result.Ok
import store.StoreExecutor

/**
 * Receives events and refresh actions together with a state getter, and reports back only through
 * publish (effects) and dispatch (results). Work that touches repositories runs on ioContext. Each
 * handoff to a helper job that updates the list is wrapped in withContext(mainContext).
 */
class TopicExecutor(
    val topicRepository: TopicRepository,
    val articleRepository: ArticleRepository,
    private val commentRepository: ArticleSource,
    private val loginRepository: SessionManager2,
    val bookmarksRepository: ArticleSyncService,
    val bookmarksAnalyticsRepository: AnalyticsEventSink,
    private val advertsRepository: AdLoader,
    private val networkChecker: FeatureGate,
    private val flavorConfig: FlavorConfig,
    private val deviceConfig: DeviceLayout,
    private val remoteConfig: FeatureConfig,
    private val topicAnalyticsRepository: TopicTracker,
    val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher
) : StoreExecutor<TopicContract.Event, RefreshAction, TopicContract.State, TopicResult, TopicContract.Effect>(mainContext) {

    // Job that holds subscription to login changes events.
    private var loginJob: Job? = null
    /**
     * Position of the next entry in layouts to inflate for a fallback advert view. It is shared
     * across calls and wraps back to 0, so successive fallbacks cycle through the layouts.
     */
    private var layoutIndex: Int = 0
    /**
     * Layout resource ids that inflateNextLayout cycles through. They are read once, when the
     * executor is built.
     */
    private val layouts = HouseAdsTipIds.getHouseAdsTipIds()

    /**
     * Public wrapper around publish so that helpers given this executor, such as the update and
     * job classes below, can emit effects.
     */
    fun dispatchEffect(effect: Effect) = publish(effect)
    /**
     * Public wrapper around dispatch so that helpers given this executor can feed results into the
     * state.
     */
    fun updateState(result: TopicResult) = dispatch(result)

    /**
     * Works out the comment host from the first article's content URL only, on the assumption that
     * the whole list shares that host. It then delegates to getBulkCommentsCountObservable with
     * that host.
     */
    private suspend fun getBulkCommentCountsForFirstArticle(articleUis: List<ArticleUi>): List<ArticleUi> {
        val contentUrl = articleUis.firstOrNull()?.onlineContentUrl ?: ""
        var host: String? = ""
        try {
            // A NullPointerException from parsing is caught, and host then keeps its initial empty
            // value.
            host = Uri.parse(contentUrl).host
        } catch (NPE: NullPointerException) {
            // host stays empty
        }
        return getBulkCommentsCountObservable(articleUis, host)
    }

    /**
     * Refresh is the only action handled. The current teaser items, cached adverts and popular-tag
     * teaser are passed on so the refresh can reuse adverts and compare against the old list.
     */
    override fun executeAction(action: RefreshAction, getState: () -> State) {
        when (action) {
            is RefreshAction.Refresh -> {
                // State is read once, when the action arrives.
                val s = getState()
                refresh(
                        action.topicKey,
                        action.isFirstTopic,
                        action.isSubscriptionActive,
                        s.teaserItems,
                        s.cachedAdverts,
                        s.popularTagTeaser)
            }
        }
    }

    /**
     * The snapshot s is taken before handling. Branches that must see state after their own
     * changes call getState() again instead of using s.
     */
    override fun executeIntent(intent: Event, getState: () -> State) {
        val s = getState()
        when (intent) {
            is Event.TeaserClicked -> openArticleFromTeaser(s.currentTopic, s.topicKey, intent.teaserArticleClick, intent.isSubscriptionRequired)
            is Event.BookmarkClicked -> onBookmarkClicked(intent.isSubscriptionRequired, intent.teaserArticleClick, s.topicKey, isPopularTag = false) {
                // Runs when sign-in or a subscription is needed, so the clicked teaser at that
                // position is redrawn.
                publish(Effect.NotifyArticleUpdated(intent.teaserArticleClick.position))
            }
            is Event.TagClicked -> onArticleClicked(s.currentTopic, s.topicKey, intent.teaserArticleClick, intent.isSubscriptionRequired)
            is Event.CommentsClicked -> publish(Effect.OpenComments(intent.teaserArticleClick))
            is Event.PopularTagMoreArticlesClicked -> openTag(intent.tag, intent.topicKey)
            is Event.PopularTagTeaserClicked -> openTeaserArticle(s.topicKey, intent.teaserArticleClick, intent.isSubscriptionRequired)
            is Event.PopularTagBookmarkClicked -> onBookmarkClicked(s.isSubscriptionRequired, intent.teaserArticleClick, s.topicKey, isPopularTag = true) {
                // Redraws the article at articlePosition inside the popular-tags teaser found at
                // the clicked teaser's position.
                publish(Effect.NotifyPopularTagsUpdated(intent.teaserArticleClick.position, intent.articlePosition))
            }
            is Event.PopularTagClicked -> onTeaserTagClicked(s.topicKey, intent.topicKey, intent.teaserArticleClick, intent.isSubscriptionRequired)
            is Event.PercentageViewed -> trackScroll(s.topicKey, intent.percentage)
            is Event.TopicUpdated -> {
                // The spinner follows the loading flag. A refresh starts only once loading has
                // finished, and it uses fresh state.
                publish(Effect.ShowSpinner(intent.isLoading))
                if (!intent.isLoading) {
                    refreshFromState(getState())
                }
            }
            Event.Back -> {
                // Only MpuAdvert items hold an ad view. Other cached items are skipped in this
                // branch and in the next two.
                s.cachedAdverts?.forEach {
                    if (it is FeedItem2.MpuAdvert) {
                        it.adView.resume()
                    }
                }
            }
            Event.LoadMore -> {
                s.cachedAdverts?.forEach {
                    if (it is FeedItem2.MpuAdvert) {
                        // Destroys the cached ad views, but the cached list in state is not
                        // replaced here.
                        it.adView.destroy()
                    }
                }
            }
            Event.Dismiss -> {
                s.cachedAdverts?.forEach {
                    if (it is FeedItem2.MpuAdvert) {
                        it.adView.pause()
                    }
                }
                // Shows the spinner only when the repository reports this topic as the selected
                // one.
                if (topicRepository.isTopicSelected(s.topicKey)) {
                    publish(Effect.ShowSpinner(true))
                }
            }
            is Event.Retry -> { onWelveRixClicked(s.isSubscriptionActive) }
            is Event.Init -> { sendSubscriptionTrigger(SubscriptionTrigger.AD_FREE) }
            is Event.Idle -> sendSubscriptionTrigger(SubscriptionTrigger.NEWS_DIGEST)
            is Event.RefreshAfterSubscription -> {
                // The subscription flag is dispatched first. getState() is then read again rather
                // than using s, so the refresh reads the state that follows this result.
                dispatch(TopicResult.RefreshAfterSubscription(intent.active))
                refreshFromState(getState())
            }
        }
    }

    /**
     * Returns an empty PopularTags when the remote flag is off. A stored teaser that is complete
     * is refreshed in place. A missing or incomplete teaser is fetched again from scratch.
     */
    private suspend fun getPopularTagsTeaser(articleUis: List<ArticleUi>, localPopularTagsTeaser: FeedItem2.PopularTags?): FeedItem2.PopularTags {
        return if (remoteConfig.getBoolean("enable_popular_tags")) {
            if (localPopularTagsTeaser != null && !localPopularTagsTeaser.isIncomplete) {
                localPopularTagsTeaser.updateArticlesTag(articleRepository)
            } else {
                fetchPopularTagsTeaser(articleUis)
            }
        } else FeedItem2.PopularTags()
    }

    /**
     * Picks a popular tag from the topic's articles, registers and refreshes a topic for that tag,
     * and loads that topic's articles with comment counts.
     */
    private suspend fun fetchPopularTagsTeaser(articleUis: List<ArticleUi>): FeedItem2.PopularTags {
        val popularTag = articleUis.getPopularTag()
        // No teaser is built when no tag is found, or when the tag has an empty name or an id of
        // 0.
        if (popularTag == null || popularTag.name.isEmpty() || popularTag.id == 0) {
            return FeedItem2.PopularTags()
        }

        val popularTagTopicKey = topicRepository.getTagTopicKey(popularTag)
        topicRepository.saveTopicForTag(popularTag)
        // The tag topic is refreshed before its articles are read, so getTopicArticles sees the
        // newly registered topic.
        topicRepository.refreshTopic(popularTagTopicKey, false)

        val popularTagArticles = try {
            val newArticles = articleRepository.getTopicArticles(popularTagTopicKey)
            getBulkCommentCountsForFirstArticle(newArticles.takeNewArticles(articleUis))
        } catch (t: Throwable) {
            // Any failure while loading articles or counts leaves the tag in place with an empty
            // article list, rather than dropping the teaser.
            emptyList()
        }
        return FeedItem2.PopularTags(
                tag = popularTag,
                tagTopicKey = popularTagTopicKey,
                articles = popularTagArticles
        )
    }

    /**
     * Remote flag that turns tag and teaser taps into opening the article's first tag instead of
     * the article.
     */
    private fun isTapTagEnabled(): Boolean = remoteConfig.getBoolean("enable_tap_tag_teasers")

    private fun onArticleClicked(currentTopic: Topic?, topicKey: String, articleClick: ArticleAction, subscriptionRequired: Boolean) {
        if (isTapTagEnabled()) {
            // Expects tagsList to hold at least one tag, because index 0 is read without a check.
            openTag(articleClick.articleUi.tagsList[0], topicKey)
        } else {
            openArticleFromTeaser(currentTopic, topicKey, articleClick, subscriptionRequired)
            // Report an event when an article teaser content is clicked.
            trackSectionClick(topicKey, articleClick.articleUi.firstTagName)
        }
    }

    private fun openArticleFromTeaser(currentTopic: Topic?, topicKey: String, articleClick: ArticleAction, subscriptionRequired: Boolean) {
        // A subscription gate shows the paywall instead of opening anything. Puzzles use the
        // CROSSWORDS trigger and every other article uses MEN_EDIT.
        if (subscriptionRequired) {
            val trigger = if (articleClick.articleUi.isPuzzle) {
                SubscriptionTrigger.CROSSWORDS
            } else {
                SubscriptionTrigger.MEN_EDIT
            }
            sendSubscriptionTrigger(trigger)
        } else {
            if (articleClick.articleUi.isPuzzle) {
                openPuzzle(articleClick)
            } else {
                // Without a current topic no detail screen is started, but the position is still
                // tracked below.
                currentTopic?.let {
                    publish(Effect.StartArticleDetail(articleClick, it))
                }

                topicAnalyticsRepository.trackTopicPosition(
                        topicName = topicKey,
                        topicUri = articleClick.articleUi.articleId,
                        slotPosition = articleClick.position)
            }
        }
    }

    /**
     * Opens a single article from the popular-tags teaser, so no topic is needed to page through.
     * The paywall uses the MEN_EDIT trigger.
     */
    private fun openTeaserArticle(topicKey: String, articleClick: ArticleAction, subscriptionRequired: Boolean) {
        if (subscriptionRequired) {
            sendSubscriptionTrigger(SubscriptionTrigger.MEN_EDIT)
        } else {
            publish(Effect.StartSingleArticleDetail(articleClick.position, articleClick.articleUi))
            topicAnalyticsRepository.trackTopicPosition(
                    topicName = topicKey,
                    topicUri = articleClick.articleUi.articleId,
                    slotPosition = articleClick.position)
        }
    }

    private fun onTeaserTagClicked(topicKey: String, popularTagTopicKey: String, articleClick: ArticleAction, subscriptionRequired: Boolean) {
        if (isTapTagEnabled()) {
            // Opens the tag under the popular tag's own topic key, not the screen's topicKey.
            openTag(articleClick.articleUi.tagsList[0], popularTagTopicKey)
        } else {
            openTeaserArticle(topicKey, articleClick, subscriptionRequired)
            trackSectionClick(topicKey, articleClick.articleUi.firstTagName)
        }
    }

    private fun openPuzzle(articleClick: ArticleAction) {
        // Sign-in is required only for puzzles behind a registration wall when no one is logged
        // in. Once sign-in succeeds, the callback reloads and calls openPuzzle again, which then
        // takes the else branch.
        if (!loginRepository.isLoggedIn() && articleClick.articleUi.registrationWall) {
            requestSignIn(SsoEventOrigin.Puzzle) {
                publish(Effect.Reload)
                openPuzzle(articleClick)
            }
        } else {
            val leadText = articleClick.articleUi.leadText
            // Uses leadText as the title, and falls back to socialHeadline when leadText is null
            // or empty.
            val title = if (leadText.isNullOrEmpty()) articleClick.articleUi.socialHeadline else leadText
            publish(Effect.StartPuzzleArticle(articleClick.articleUi.onlineContentUrl, title))
        }
    }

    private fun sendSubscriptionTrigger(trigger: SubscriptionTrigger) {
        publish(Effect.OpenSubscription(trigger))
    }

    /**
     * Finishes with Done when the subscription is active, otherwise opens the paywall with the
     * NEWS_DIGEST trigger.
     */
    private fun onWelveRixClicked(subscriptionActive: Boolean) {
        Logger.d("onWelveRixClicked: $subscriptionActive")
        if (subscriptionActive) {
            publish(Effect.Done)
        } else {
            sendSubscriptionTrigger(SubscriptionTrigger.NEWS_DIGEST)
        }
    }

    /**
     * The checks run in a fixed order: subscription first, then login, then toggling. onSignIn
     * runs before the paywall or login dialog in both gated branches. After sign-in the call
     * repeats with subscriptionRequired set to false, so only the login check can gate it again.
     */
    fun onBookmarkClicked(
            subscriptionRequired: Boolean,
            articleClick: ArticleAction,
            topicKey: String,
            isPopularTag: Boolean,
            onSignIn: () -> Unit
    ) {
        if (subscriptionRequired) {
            onSignIn()
            sendSubscriptionTrigger(SubscriptionTrigger.MEN_EDIT)
        } else if (!loginRepository.isLoggedIn()) {
            onSignIn()
            requestSignIn(SsoEventOrigin.Bookmarks(Trigger.Teaser)) {
                onBookmarkClicked(false, articleClick, topicKey, isPopularTag, onSignIn)
            }
        } else {
            // A bookmarked article goes to openLockedArticle, which runs RemoveBookmarkJob. An
            // unbookmarked one goes to openArticle, which runs AddBookmarkJob.
            if (articleClick.articleUi.bookmarked) {
                openLockedArticle(articleClick.articleUi.articleId, topicKey, isPopularTag)
            } else {
                openArticle(articleClick.articleUi.articleId, topicKey, isPopularTag)
            }
        }
    }

    /**
     * Cancels any earlier session observer first, so only the latest sign-in request's callback
     * stays active.
     */
    private fun requestSignIn(origin: SsoEventOrigin, onSuccess: () -> Unit) {
        loginJob?.cancel()
        publish(Effect.ShowLoginDialog(origin))
        loginJob = observeLogin(origin, onSuccess)
    }

    /**
     * Returns at once for an empty list. Otherwise it fetches counts only for eligible articles,
     * then writes a count for every article teaser.
     */
    suspend fun loadCommentsFor(teaserList: List<FeedItem2>) {
        if (teaserList.isEmpty()) return

        val eligibleArticles = getEligibleArticles(teaserList)

        val result = getBulkCommentCountsForFirstArticle(eligibleArticles)

        processBulkCommentCounts(teaserList, result)
    }

    /**
     * Keeps only article teasers with comments enabled. When analytics is disabled in flavorConfig
     * the result is always empty.
     */
    private fun getEligibleArticles(teaserList: List<FeedItem2>): List<ArticleUi> {
        return teaserList.mapNotNull { it as? FeedItem2.Article }
                .map { it.articleUi }
                .filter {
                    flavorConfig.isAnalyticsEnabled &&
                            it.isCommentsEnabled
                }
    }

    /**
     * For each article teaser in list order, the count is looked up by articleId, with 0 when it
     * is absent. The update is posted with i as the index among article items only, so for
     * [Placeholder, Article a, Article b], a gets 0 and b gets 1.
     */
    private suspend fun processBulkCommentCounts(teaserList: List<FeedItem2>, result: List<ArticleUi>) {
        val commentsMap = result.associateBy { it.articleId }
        val articleItems = teaserList.mapNotNull { it as? FeedItem2.Article }
        var i = 0
        articleItems.forEach {
            val articleId = it.articleUi.articleId
            val comments = commentsMap[articleId]?.commentsCount ?: 0
            // Each update switches to mainContext separately, one per article.
            withContext(mainContext) {
                BulkCommentCountUpdate(this@TopicExecutor, i, comments).run()
            }
            i++
        }
    }

    private fun refresh(
            topicKey: String,
            isFirstTopic: Boolean,
            isSubscriptionActive: Boolean,
            teaserList: List<FeedItem2>?,
            cachedAdverts: List<FeedItem2>?,
            popularTagTeaser: FeedItem2.PopularTags?
    ) {
        // The whole refresh runs as one coroutine on ioContext in the executor's scope.
        scope.launch(ioContext) {
            val topic = try {
                // retry(3) repeats a failed load up to three more times, so there are four
                // attempts in all. If the last one fails, the error is logged and the refresh ends
                // without changing state.
                flow { emit(topicRepository.loadTopic(topicKey)) }.retry(3).first()
            } catch (t: Throwable) {
                Logger.e(t)
                null
            }
            if (topic == null) {
                return@launch
            }

            // Skipped for keys containing "sections"; see refreshTopicFor.
            refreshTopicFor(topicKey)

            val articleUis = try {
                flow { emit(articleRepository.getTopicArticles(topicKey)) }.retry(3).first()
            } catch (t: Throwable) {
                // A failed article load, after its retries, still goes on with an empty list, so
                // the screen gets a teaser list built from no articles.
                emptyList<ArticleUi>()
            }
            val popularTags = getPopularTagsTeaser(articleUis, popularTagTeaser)
            // topic.isPuzzles and the subscription flag are passed into teaser building along with
            // the popular-tags teaser.
            val newItems = articleUis.createTeasers(isFirstTopic, flavorConfig, deviceConfig, popularTags, isSubscriptionActive, topic.isPuzzles)

            withContext(mainContext) {
                // Null old teaser and advert lists become empty lists here, so RefreshJob always
                // gets non-null lists.
                RefreshJob(this@TopicExecutor, topic, newItems, popularTags, cachedAdverts.orEmpty(), teaserList.orEmpty()).run()
            }
        }
    }

    /**
     * Runs the same refresh as the Refresh action, taking every argument from the given state.
     */
    private fun refreshFromState(s: State) {
        refresh(
                s.topicKey,
                s.isFirstTopic,
                s.isSubscriptionActive,
                s.teaserItems,
                s.cachedAdverts,
                s.popularTagTeaser)
    }

    private suspend fun refreshTopicFor(topicKey: String) {
        // Topic keys that contain "sections" are not refreshed through the repository before
        // loading.
        if (!topicKey.contains("sections")) {
            topicRepository.refreshTopic(topicKey, false)
        }
    }

    private fun trackScroll(topicKey: String, percentageViewed: Int) {
        // Buckets the raw percentage before tracking; see toScrollDepth.
        topicAnalyticsRepository.trackTopicScroll(topicKey, percentageViewed.toScrollDepth())
    }

    private fun openArticle(articleId: String, topicKey: String, isPopularTag: Boolean) {
        // Adds the bookmark on ioContext. isPopularTag tells the job which teaser the article
        // belongs to.
        scope.launch(ioContext) {
            AddBookmarkJob(this@TopicExecutor, isPopularTag, articleId, topicKey).run()
        }
    }

    private fun openLockedArticle(articleId: String, topicKey: String, isPopularTag: Boolean) {
        scope.launch(ioContext) {
            // Removes the bookmark on ioContext. The job is invoked as a function, not through
            // run().
            RemoveBookmarkJob(isPopularTag, this@TopicExecutor, articleId, topicKey)()
        }
    }

    private fun openTag(tag: Tag, topicKey: String) {
        // Saves the tag topic and reports it off the main thread. The screen update then runs on
        // mainContext, only after the save has returned.
        scope.launch(ioContext) {
            topicRepository.saveTopicForTag(tag)
            recordTagClick(topicKey, tag)
            withContext(mainContext) {
                OpenTagUpdate(this@TopicExecutor, topicKey, tag).run()
            }
        }
    }

    private fun recordTagClick(topicKey: String, tag: Tag) {
        // Reports a tag open through trackTopicFollow with the tag's name.
        topicAnalyticsRepository.trackTopicFollow(topicKey, tag.name)
    }

    private fun trackSectionClick(topicKey: String, tagName: String) {
        // Reports a teaser tag click through trackTopicUnfollow with the first tag's name.
        topicAnalyticsRepository.trackTopicUnfollow(topicKey, tagName)
    }

    private fun observeLogin(origin: SsoEventOrigin, onSuccess: () -> Unit): Job {
        // Runs in the executor's scope until the job is cancelled, for example by the next
        // requestSignIn.
        return scope.launch {
            // Null sessions are dropped, and the flow is then narrowed by FilteredFlow and
            // SsoOriginFilteredFlow for this origin. onSuccess runs for each item that gets
            // through.
            loginRepository.observeSession()
                    .filterNotNull().let { SsoOriginFilteredFlow(FilteredFlow(it), origin) }
                    .collect {
                        onSuccess()
                    }
        }
    }

    private fun getAdUnitId(topic: Topic?): String {
        // The advert unit id comes from the topic's ad settings, or is empty when the topic or its
        // ads are missing.
        return topic?.ads?.adId ?: ""
    }

    /**
     * Returns the input unchanged when no site info exists for the host. If the bulk request
     * fails, the error is logged and every article's count is set to 0.
     */
    internal suspend fun getBulkCommentsCountObservable(articleUis: List<ArticleUi>, host: String?): List<ArticleUi> {
        val contentUrl = articleUis.firstOrNull()?.onlineContentUrl ?: ""
        val viaFouraSiteInfo = commentRepository.getSiteInfo(host.orEmpty()) ?: return articleUis
        // Keys requests by container id, built as publicationId, "-prod-", then articleId. For
        // example, publication p1 and article 42 give "p1-prod-42". applyCommentCounts matches
        // responses on the same format.
        val articleIds = articleUis.associateBy { "${viaFouraSiteInfo.publicationId}-prod-${it.articleId}" }
        val result = try {
            commentRepository.getBulkCommentCounts(viaFouraSiteInfo, articleIds, contentUrl)
        } catch (t: Throwable) {
            Logger.e(t)
            emptyList()
        }

        return applyCommentCounts(articleUis, result, viaFouraSiteInfo)
    }

    /**
     * Sets commentsCount on the given ArticleUi objects themselves, so the caller's items change
     * as well. Articles with no matching response get 0.
     */
    private fun applyCommentCounts(articleUis: List<ArticleUi>, result: List<BulkCommentCountResponseItem>, viaFouraSiteInfo: ViaFouraSiteInfo): List<ArticleUi> {
        val uis = articleUis.associateBy { it.articleId }
        val resp = result.associateBy { it.containerId }
        val articles = mutableMapOf<String, ArticleUi>()
        // Articles that share an articleId collapse into one entry, so the returned list can be
        // shorter than the input. Order follows each id's first appearance.
        for ((key, value) in uis) {
            val response = resp["${viaFouraSiteInfo.publicationId}-prod-$key"]
            value.commentsCount = response?.commentCount ?: 0
            articles[key] = value
        }

        return articles.values.toList()
    }

    /**
     * Maps a percentage down to the nearest bucket below it: 80 becomes 75 percent, 50 becomes 25
     * percent, and 9 becomes none. There is no 50 percent bucket.
     */
    @Suppress("MagicNumber")
    private fun Int.toScrollDepth() =
        when {
            this >= 100 -> ScrollDepth.SCROLL_100_PERCENT
            this >= 90 -> ScrollDepth.SCROLL_90_PERCENT
            this >= 75 -> ScrollDepth.SCROLL_75_PERCENT
            this >= 25 -> ScrollDepth.SCROLL_25_PERCENT
            this >= 10 -> ScrollDepth.SCROLL_10_PERCENT
            else -> ScrollDepth.SCROLL_NONE
        }

    /**
     * Replaces the view's children with the next rotating layout and sizes the view to wrap its
     * content. It is used for ad views that arrive with a load failure.
     */
    private fun setupAdView(adView: AdManagerAdView): AdManagerAdView {
        with(adView) {
            removeAllViews()
            addView(inflateNextLayout(adView))
            layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        }
        return adView
    }

    private fun inflateNextLayout(parentView: ViewGroup): View {
        // Wraps back to the start when the index runs past the end. With three layouts the order
        // is 0, 1, 2, 0 and so on.
        if (layoutIndex >= layouts.size) {
            layoutIndex = 0
        }
        // Inflates without attaching to the parent, because setupAdView adds the view itself.
        return LayoutInflater.from(parentView.context).inflate(layouts[layoutIndex++], parentView, false)
    }

    /**
     * Posts a diff only when there was a non-empty old list and its set of article ids differs
     * from the new one.
     */
    fun applyListDiffFor(oldList: List<FeedItem2>?, newList: List<FeedItem2>) {
        if (!oldList.isNullOrEmpty() && hasItemsChanged(oldList, newList)) {
            scope.launch {
                withContext(mainContext) {
                    CalculateDiffUpdate(this@TopicExecutor).run()
                }
            }
        }
    }

    suspend fun loadAdvertsFor(currentTopic: Topic?, teaserList: List<FeedItem2>, cachedAdverts: List<FeedItem2>?): List<FeedItem2> {
        // Cached adverts are returned as they are, whatever their count. This keeps the same ad
        // views across refreshes.
        if (!cachedAdverts.isNullOrEmpty()) {
            return cachedAdverts
        }

        // No adverts are loaded without a network connection.
        if (!networkChecker.isEnabled()) {
            return emptyList()
        }

        val adverts = mutableListOf<FeedItem2>()
        // Makes one ad request per Placeholder teaser, one after another.
        repeat(teaserList.count { it is FeedItem2.Placeholder }) {
            when (val result = advertsRepository.loadAd(getAdUnitId(currentTopic), AdItem.NoAd)) {
                is Ok -> {
                    adverts.add(FeedItem2.MpuAdvert(result.value))
                }
                is Err -> {
                    val exception = result.error
                    // When the failure carries an ad view, that view is reused with a fallback
                    // layout. Other errors add nothing, so there can be fewer adverts than
                    // placeholders.
                    if (exception is AdLoadException) {
                        adverts.add(FeedItem2.MpuAdvert(AdViewWrapper(setupAdView(exception.adView))))
                    }
                }
            }
        }
        return adverts
    }

    /**
     * Fills placeholders in order from the advert list, and leaves the rest as placeholders once
     * adverts run out. For example, three placeholders and two adverts leave the third placeholder
     * unchanged.
     */
    fun mergeAdverts(teaserItems: List<FeedItem2>, adverts: List<FeedItem2>): List<FeedItem2> {
        val adsQueue: Queue<FeedItem2> = LinkedList(adverts)

        return teaserItems.map {
            when (it) {
                is FeedItem2.Placeholder -> {
                    adsQueue.poll() ?: it
                }
                else -> it
            }
        }
    }

    /**
     * Compares sorted hashes of article ids, so a reordering alone, or a change to non-article
     * items, does not count as a change.
     */
    private fun hasItemsChanged(oldList: List<FeedItem2>, newList: List<FeedItem2>): Boolean {
        return getArticleIdHash(oldList) != getArticleIdHash(newList)
    }

    /**
     * Only Article items count. Their ids' hash codes are sorted so that the comparison ignores
     * order.
     */
    private fun getArticleIdHash(list: List<FeedItem2>) = list.filterIsInstance<FeedItem2.Article>().map { it.articleUi.articleId.hashCode() }.sorted()
}
