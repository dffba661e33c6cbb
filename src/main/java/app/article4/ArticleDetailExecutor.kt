/*
 * Runs on mainContext and moves repository reads and the tag save to ioContext, then dispatches
 * results to the reducer and publishes effects to the page. executeAction bootstraps the state
 * with the article and topic key before the first read. executeIntent and loadContents read
 * state() at call time, so every branch acts on the article that the bootstrap set. Two flags,
 * prefetched and counted, are shared by loadContents and countRead: one limits the prefetch to a
 * single run, and the other decides whether the paywall lock applies and whether a Resume counts
 * the article again.
 */
package app.article4

import app.analytics3.ArticleRepository
import app.analytics3.TopicRepository
import app.analytics3.UserSession
import app.article.ContentType
import app.article.TopicArticleKey
import app.article.ui.ShareIntentUtil
import app.config.FlavorConfig
import app.taboola.TaboolaUnitProvider
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.domain.model.Content
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import quota.Quota

/**
 * Loads the article's content blocks for the page and turns the page's clicks into effects.
 * Content not yet processed arrives later: the store forwards ContentJobProcessDone for the article,
 * and the contents are read again. With the metered paywall on, each article counts once as its page
 * is shown; past the allowance an article shows its lead and the paywall block instead of the rest.
 * Where the flavour enables Taboola, each shown text gets the provider's unit for the article's page.
 */
class ArticleDetailExecutor(
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
    private val articleRepository: ArticleRepository,
    private val paywallRepository: UserSession,
    private val flavorConfig: FlavorConfig,
    private val taboolaUnitProvider: TaboolaUnitProvider,
    private val topicRepository: TopicRepository,
) : CoroutineExecutor<ArticleView.Event, ArticleDetailAction, ArticleView.State, ArticleDetailResult, ArticleView.Effect>(mainContext) {

    /**
     * Only LoadArticleContent is handled; any other action does nothing.
     */
    override fun executeAction(action: ArticleDetailAction) {
        when (action) {
            is ArticleDetailAction.LoadArticleContent -> {
                // A null topic key becomes an empty string. The dispatch comes before
                // loadContents, so the state() read inside it already holds this article and topic
                // key.
                dispatch(ArticleDetailResult.BootstrapMessage(action.articleUi, action.topicKey.orEmpty(), paywallRepository.isRefreshing()))
                publish(ArticleView.Effect.OnArticleSelectedNotifyActivity(action.articleUi))
                loadContents()
            }
        }
    }

    override fun executeIntent(intent: ArticleView.Event) {
        // The state is read once, and every branch below uses this snapshot's article.
        val state = state()
        when (intent) {
            is ArticleView.Event.ContentJobProcessDone ->
                if (intent.articleId == state.articleUi.articleId) loadContents()
            // Reload, Retry and Refresh all just read the stored blocks again; a failed read
            // before them leaves no other trace.
            ArticleView.Event.Reload, ArticleView.Event.Retry, ArticleView.Event.Refresh -> loadContents()
            is ArticleView.Event.ShareContentClicked -> publish(
                ArticleView.Effect.ShareArticle(
                    ShareIntentUtil.createShareChooser(
                        intent.shareArticleTitleString, intent.shareIdTypeString,
                        state.articleUi.shareUrl, state.articleUi.socialTitle
                    )
                )
            )
            is ArticleView.Event.MoreTagsClicked -> scope.launch {
                // The save runs on ioContext and completes before the publish, which runs back on
                // the executor's context.
                withContext(ioContext) { topicRepository.saveTopicForTag(intent.tag) }
                // The topic key is read after the save has finished.
                publish(ArticleView.Effect.OpenTag(topicRepository.getTagTopicKey(intent.tag), intent.tag.name))
            }
            is ArticleView.Event.YouTubeClicked -> intent.articleLightContent?.let {
                // Video clicks without light content publish nothing; a YouTube click and a JW
                // click differ only in the content type they pass.
                publish(ArticleView.Effect.OpenVideo(state.articleUi, ContentType.YOUTUBE_VIDEO, it))
            }
            is ArticleView.Event.JwVideoClicked -> intent.articleLightContent?.let {
                publish(ArticleView.Effect.OpenVideo(state.articleUi, ContentType.JW_VIDEO, it))
            }
            is ArticleView.Event.GalleryClicked -> publish(ArticleView.Effect.OpenGallery(intent.articleLightContent))
            is ArticleView.Event.AuthorsBlockClicked -> publish(ArticleView.Effect.OpenAuthorProfileView(intent.authors))
            is ArticleView.Event.SubscriptionTriggerClicked -> publish(ArticleView.Effect.OpenSubscriptionDialog(intent.trigger))
            // On leaving, text-to-speech is requested with the article id and title, using an
            // empty string when the title is null.
            ArticleView.Event.Leave -> publish(ArticleView.Effect.RequestTextToSpeech(state.articleUi.articleId, state.articleUi.title.orEmpty()))
            is ArticleView.Event.Resume -> if (state.hasActivePaywall && !counted) countRead()
            else -> Unit
        }
    }

    /**
     * Set the first time a read finds no blocks and never reset, so later empty reads do not start
     * the prefetch again.
     */
    private var prefetched = false
    /**
     * Once true, loadContents never locks the article and a Resume does not count it again;
     * nothing in the executor resets it.
     */
    private var counted = false

    /** Counts this article and shows the banner at the counts it is due; an exhausted quota locks the article instead. */
    private fun countRead() {
        // The quota is read fresh from the session on each call.
        val quota = paywallRepository.getState()
        // With the quota exhausted, counted stays false, so the reload below applies the lock, and
        // the paywall is shown without a count.
        if (quota == Quota.Exhausted) {
            loadContents()
            publish(ArticleView.Effect.ShowPaywall(quota, null))
            return
        }
        // The flag is set before the login check, so the article counts even when no banner
        // follows.
        counted = true
        // The login state is read here, before the coroutine launched on the next line is started.
        val shown = paywallRepository.isLoggedIn()
        scope.launch { paywallRepository.logout() }
        // Only Default and Final quotas supply a count; for example, a Quota.Default with count 3
        // shows the paywall with 3, and any other quota kind passes null.
        if (shown) publish(ArticleView.Effect.ShowPaywall(quota, (quota as? Quota.Default)?.count ?: (quota as? Quota.Final)?.count))
    }

    /**
     * Reads the stored content blocks. None yet means the content job has not run: it is run at
     * once, and its ContentJobProcessDone brings the blocks.
     */
    private fun loadContents() {
        // The state is captured before the launch, so the coroutine uses the article and topic key
        // of this call even if the state changes while it runs.
        val state = state()
        scope.launch {
            try {
                val contents = withContext(ioContext) {
                    articleRepository.getContents(TopicArticleKey(state.topicKey, state.articleUi.articleId))
                }
                if (contents.isNotEmpty()) {
                    // The lock needs an active paywall, an article not yet counted, and an
                    // exhausted quota read now, all at once.
                    val locked = state.hasActivePaywall && !counted && paywallRepository.getState() == Quota.Exhausted
                    // A locked page keeps only the first block and appends a block typed with
                    // PAYWALL's type name; for example, twelve blocks become two, and a single
                    // block plus the paywall also gives two.
                    val shown = if (locked) contents.take(1) + Content(ContentType.PAYWALL.typeName) else contents
                    dispatch(ArticleDetailResult.ContentsResult(shown, locked))
                    // The unit is requested only on unlocked pages when isPremiumEnabled is true;
                    // it gets the share URL, or an empty string, and a check that always returns
                    // true.
                    if (!locked && flavorConfig.isPremiumEnabled) {
                        publish(ArticleView.Effect.AddTaboolaViewUnit(taboolaUnitProvider.loadThumbnailsUnit(state.articleUi.shareUrl.orEmpty()) { true }))
                    }
                } else if (!prefetched) {
                    prefetched = true
                    articleRepository.prefetchArticles(state.topicKey, state.articleUi, ioContext)
                }
            } catch (e: Exception) {
                // Any failure in the read or the prefetch is logged and swallowed, leaving the
                // state as it was and publishing nothing.
                Logger.e(e)
            }
        }
    }
}
