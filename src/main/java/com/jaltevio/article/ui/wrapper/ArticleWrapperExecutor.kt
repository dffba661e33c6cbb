/*
 * Runs the article screen's store logic, turning navigation actions and user intents into state
 * actions through dispatch and into one-off screen effects through publish. The two delegated view
 * interfaces supply helpers such as bootstrap, fetchArticle and onArticleLoaded, and each receives
 * publishWrapperSideEffect and dispatchWrapperMessage as callbacks, so their results come back
 * into this store. From construction it also collects the global EventBus and reacts to article
 * content, load errors, deep links and subscription changes. Repository work runs on ioContext and
 * returns to mainContext before touching the store, and leaderboard ads load only for users
 * without premium access and with a configured position.
 */
package com.jaltevio.article.ui.wrapper

import ads.AdLoader
import app.ads.AdItem
import com.jaltevio.domain.model.Topic
import errors.ArticleError
import events.Event
import events.EventBus
import app.config.FlavorConfig
import util.TagNormalizer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import mvi.StoreExecutor
import analytics.contract.ItemCountListener
import app.config.feature.FeatureConfig
import app.analytics3.ArticleRepository
import app.analytics3.TopicRepository
import result.Err
import result.Ok
import subscription.SubscriptionRepository
import app.holder.TextHolder

/**
 * Both view interfaces are implemented by delegation, so calls such as bootstrap, setAuthors or
 * setShowingTextResize go to the passed-in delegates, while store state stays owned by
 * StoreExecutor.
 */
class ArticleWrapperExecutor(
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
    articleWrapperDelegate: ArticleWrapperView2,
    articleWrapperDeepLinkDelegate: ArticleWrapperView,
    val articleRepository: ArticleRepository,
    private val topicRepository: TopicRepository,
    private val topicLocker: TextHolder,
    private val advertsRepository: AdLoader,
    val flavorConfig: FlavorConfig,
    private val remoteConfig: FeatureConfig,
    private val subscriptionRepository: SubscriptionRepository,
    private val zalvoLioAnalyticsRepository: ItemCountListener
) :
    StoreExecutor<ArticleWrapperContract.Event, ArticleWrapperNavigationEvent, ArticleWrapperContract.State, ArticleWrapperAction, ArticleWrapperContract.Effect>(
        mainContext
    ),
    ArticleWrapperView2 by articleWrapperDelegate,
    ArticleWrapperView by articleWrapperDeepLinkDelegate {

    private fun buildAppUrl() = APP_URL.replace(APP_DOMAIN, flavorConfig.language.replace(WWW_PROXY, ""))

    private fun listenToArticleRequest() {
        // The collection runs inside the store scope for as long as the flow keeps emitting and
        // the scope stays active. Event types not matched below are ignored.
        scope.launch {
            EventBus.events.collect { event ->
                when (event) {
                    is Event.ArticleRequestContentEvent -> {
                        // Clears the text-resize flag once content or an error arrives, closing
                        // the bracket that loadArticleById opens by setting it to true.
                        onArticleLoaded(::publishWrapperSideEffect, ::dispatchWrapperMessage, event.articleResult)
                        setShowingTextResize(false)
                    }
                    is Event.ArticleRequestErrorEvent -> {
                        onArticleRequestError(::publishWrapperSideEffect, event, scope)
                        setShowingTextResize(false)
                    }
                    is Event.ArticleDeepLinkClicked -> articleDeepLinkClicked(
                        ::publishWrapperSideEffect,
                        ::dispatchWrapperMessage,
                        event.deepLinkUrl,
                        event.articleId,
                        scope
                    )
                    is Event.ExternalDeepLinkClicked -> externalDeepLinkClicked(::publishWrapperSideEffect, event.deepLinkUrl, null, scope)
                    is Event.SubscriptionActive -> if (event.active) sendInitialActions()
                    else -> Unit
                }
            }
        }
    }

    private fun loadLeaderboardAdIfNeeded(getState: () -> ArticleWrapperContract.State) {
        // Premium users never get a leaderboard ad, so nothing is requested.
        if (subscriptionRepository.hasPremiumAccess()) return
        val article = getState().articleUi

        // A missing config value, or any value other than "bottom" or "top", skips the ad. The
        // accepted position goes into the effect so the view knows where to place it.
        remoteConfig.getString(KEY_LEADERBOARD_ADS_POSITION)?.let { position ->
            if (position == POSITION_BOTTOM || position == POSITION_TOP) {
                scope.launch {
                    // The article was read when this method was called, but the topic is read
                    // again when the coroutine runs.
                    val adUnitPath = topicResolver(getState().currentTopic)
                    // Tags and id fall back to empty values when there is no article or it has no
                    // tags, so the ad request is still made.
                    val adTags = article?.tags?.let { TagNormalizer.normalizeTags(it, flavorConfig.searchUrl) }.orEmpty()
                    val articleId = article?.articleId.orEmpty()
                    // A failed load is only logged, and no effect reaches the screen.
                    when (val result = advertsRepository.loadAd(adUnitPath, AdItem.LeaderBoardAd(adTags, articleId))) {
                        is Ok -> publish(ArticleWrapperContract.Effect.ShowLeaderboardAd(result.value, position))
                        is Err -> Logger.e(result.error)
                    }
                }
            }
        }
    }

    private fun sendInitialActions() {
        publish(ArticleWrapperContract.Effect.ClosePaywall)
        publish(ArticleWrapperContract.Effect.OpenSearch)
    }

    /**
     * Reuses the delegate's deep-link path with an empty link URL, and a null id becomes an empty
     * string.
     */
    private fun loadArticleById(articleId: String?) {
        setShowingTextResize(true)
        articleDeepLinkClicked(::publishWrapperSideEffect, ::dispatchWrapperMessage, "", articleId.orEmpty(), scope)
    }

    /**
     * Maps each delegate topic event to its store action, so delegates can change state without
     * knowing the action types.
     */
    internal fun dispatchWrapperMessage(wrapper: TopicEvent) {
        dispatch(
            when (wrapper) {
                is TopicEvent.ArticleLoaded -> ArticleWrapperAction.SetCurrentArticle(wrapper.articleUi)
                is TopicEvent.Topic -> ArticleWrapperAction.SetCurrentTopic(wrapper.topic)
            }
        )
    }

    override fun executeAction(
        action: ArticleWrapperNavigationEvent,
        getState: () -> ArticleWrapperContract.State
    ) {
        // Pager mode bootstraps, fetches by topic key, loads the topic's article list and may load
        // an ad. Single mode skips the list and the ad.
        when (action) {
            is ArticleWrapperNavigationEvent.ShowPagerEvent -> {
                bootstrap(::publishWrapperSideEffect, null, scope)
                fetchArticle(::dispatchWrapperMessage, getState().topicKey)
                loadArticles(getState())
                loadLeaderboardAdIfNeeded(getState)
            }
            is ArticleWrapperNavigationEvent.ShowSingleEvent -> {
                bootstrap(::publishWrapperSideEffect, null, scope)
                val state = getState()
                // An article is already set, so there is nothing to request
                if (state.articleUi != null) return
                fetchArticle(::dispatchWrapperMessage, getState().articleUi?.topicKey.orEmpty())

                if (state.articleId != null) {
                    scope.launch {
                        loadArticleById(state.articleId)
                    }
                } else {
                    // With neither an article nor an id there is nothing to load, so the screen
                    // gets no effect and the warning is only logged.
                    Logger.w("Received null extras!")
                }
            }
        }
    }

    override fun executeIntent(
        intent: ArticleWrapperContract.Event,
        getState: () -> ArticleWrapperContract.State
    ) {
        when (intent) {
            ArticleWrapperContract.Event.Resume -> {
                // Resume and PaywallClicked only report to the item-count listener and leave store
                // state as it is.
                zalvoLioAnalyticsRepository.onEmpty()
            }
            ArticleWrapperContract.Event.Refresh -> {
                // Reloads with the id already in state, so a null id is sent through as an empty
                // string.
                loadArticleById(getState().articleId)
            }
            ArticleWrapperContract.Event.BackPressed -> {
                // Leaving the screen clears the shared topic holder so its text does not carry
                // over.
                clearTopicLock()
            }
            ArticleWrapperContract.Event.ToggleMode -> trackArticleView(::publishWrapperSideEffect, getState().articleUi, scope)
            ArticleWrapperContract.Event.TextResizeClicked ->
                getState().articleUi?.let {
                    publish(ArticleWrapperContract.Effect.OpenComments(it))
                }
            ArticleWrapperContract.Event.CloseTextResize -> dispatch(ArticleWrapperAction.Reset)
            ArticleWrapperContract.Event.DismissDialog -> dispatch(ArticleWrapperAction.Dismiss)
            is ArticleWrapperContract.Event.OpenAuthorsView -> setAuthors(intent.authors)
            is ArticleWrapperContract.Event.SetCurrentPagerPosition -> dispatch(ArticleWrapperAction.SetCurrentPagerPosition(intent.currentPagerPosition))
            is ArticleWrapperContract.Event.ArticleSelected -> {
                // The selected article is dispatched before showArticle runs, so the state already
                // holds it while the delegate acts.
                dispatch(ArticleWrapperAction.SetCurrentArticle(intent.articleUi))
                showArticle(::publishWrapperSideEffect, intent.articleUi, intent.isDarkTheme, intent.isScrimEnabledForFlavor, scope)
            }
            is ArticleWrapperContract.Event.ShareClicked -> shareClicked(::publishWrapperSideEffect, intent.shareArticleTitle, intent.shareIdType, getState().articleUi)
            is ArticleWrapperContract.Event.ExternalDeepLinkClicked -> externalDeepLinkClicked(::publishWrapperSideEffect, intent.deepLinkUrl, null, scope)
            ArticleWrapperContract.Event.PaywallClicked -> zalvoLioAnalyticsRepository.onLoaded()
            is ArticleWrapperContract.Event.TrackPaywallDisplayed -> zalvoLioAnalyticsRepository.onCount(intent.count)
        }
    }

    /**
     * Translates each delegate effect into the matching contract effect. The when must be
     * exhaustive, so a new effect subtype needs a branch here before it compiles.
     */
    internal fun publishWrapperSideEffect(wrapper: ArticleWrapperEffect) {
        publish(
            when (wrapper) {
                ArticleWrapperEffect.HideLoading -> ArticleWrapperContract.Effect.HideLoading
                ArticleWrapperEffect.ShowLoading -> ArticleWrapperContract.Effect.ShowLoading
                ArticleWrapperEffect.Finish -> ArticleWrapperContract.Effect.Bookmarked
                ArticleWrapperEffect.NavigateBack -> ArticleWrapperContract.Effect.Unbookmarked
                ArticleWrapperEffect.ClosePaywall -> ArticleWrapperContract.Effect.ClosePaywall
                ArticleWrapperEffect.ShowPaywall -> ArticleWrapperContract.Effect.ShowLoadingDialog
                ArticleWrapperEffect.Dismiss -> ArticleWrapperContract.Effect.Dismiss
                is ArticleWrapperEffect.OpenInternalLink -> ArticleWrapperContract.Effect.OpenInternalLink(wrapper.articleUi)
                is ArticleWrapperEffect.EnableBookmarks -> ArticleWrapperContract.Effect.EnableBookmarks(wrapper.enable)
                is ArticleWrapperEffect.EnableComments -> ArticleWrapperContract.Effect.EnableComments(wrapper.enable)
                is ArticleWrapperEffect.ShowError -> ArticleWrapperContract.Effect.ShowError(wrapper.error)
                is ArticleWrapperEffect.ShareArticle -> ArticleWrapperContract.Effect.ShareArticle(wrapper.intent)
                is ArticleWrapperEffect.OpenExternalLink -> ArticleWrapperContract.Effect.OpenExternalLink(wrapper.deepLinkUrl)
                is ArticleWrapperEffect.OpenLoginDialog -> ArticleWrapperContract.Effect.OpenLoginDialog(wrapper.origin)
                is ArticleWrapperEffect.EnableScrim -> ArticleWrapperContract.Effect.EnableScrim(wrapper.enable)
            }
        )
    }

    private fun clearTopicLock() {
        topicLocker.text = null
    }

    private fun loadArticles(state: ArticleWrapperContract.State) {
        // The repository call runs on ioContext, and both dispatch and publish switch back to
        // mainContext so store updates stay on the main dispatcher.
        scope.launch(ioContext) {
            try {
                val articles = articleRepository.getTopicArticles(state.topicKey)
                withContext(mainContext) {
                    dispatch(ArticleWrapperAction.Articles(articles))
                }
            } catch (error: Exception) {
                Logger.d(error)
                withContext(mainContext) {
                    publish(ArticleWrapperContract.Effect.ShowError(ArticleError.Dialog.ContentFailed))
                }
            }
        }
    }

    init {
        // Collection starts at construction, after the superclass has set up scope, so bus events
        // are handled before any intent or action arrives.
        listenToArticleRequest()
    }

    // Falls back to the app-wide ad unit path when the topic has no ad id
    private fun topicResolver(currentTopic: Topic?): String = currentTopic?.ads?.adId ?: buildAppUrl()

    private companion object {
        // The placeholder in this template is replaced by buildAppUrl, and the result is the ad
        // unit path used when a topic has no ad id of its own.
        const val APP_URL = "/NETWORK_CODE/{appDomain}/app"
        const val APP_DOMAIN = "{appDomain}"
        const val WWW_PROXY = "www."
        const val POSITION_BOTTOM = "bottom"
        const val POSITION_TOP = "top"
        // Remote config key whose value picks the leaderboard position, and only the two position
        // constants above enable the ad.
        const val KEY_LEADERBOARD_ADS_POSITION = "leaderboard_ads_position"
    }
}
