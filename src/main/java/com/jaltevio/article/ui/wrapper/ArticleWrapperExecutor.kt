package com.jaltevio.article.ui.wrapper

import adverts.AdsRepository
import ads.AdRequest
import com.jaltevio.domain.model.Topic
import coroutines.delayBootstrap
import errors.ScreenError
import events.Event
import events.EventBus
import app.config.FlavorConfig
import formatting.normalize
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import mvi.StoreExecutor
import paywall.MeteredPaywallAnalyticsRepository
import app.config.feature.FeatureConfig
import app.analytics3.ArticleRepository
import app.analytics3.TopicRepository
import result.Err
import result.Ok
import subscription.SubscriptionRepository
import topics.TopicLocker

class ArticleWrapperExecutor(
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
    articleWrapperDelegate: ArticleWrapperDelegate,
    articleWrapperDeepLinkDelegate: ArticleWrapperDeepLinkDelegate,
    val articleRepository: ArticleRepository,
    private val topicRepository: TopicRepository,
    private val topicLocker: TopicLocker,
    private val advertsRepository: AdsRepository,
    val flavorConfig: FlavorConfig,
    private val remoteConfig: FeatureConfig,
    private val subscriptionRepository: SubscriptionRepository,
    private val zalvoLioAnalyticsRepository: MeteredPaywallAnalyticsRepository
) :
    StoreExecutor<ArticleWrapperContract.Event, ArticleWrapperAction, ArticleWrapperContract.State, ArticleWrapperMessage, ArticleWrapperContract.Effect>(
        mainContext
    ),
    ArticleWrapperDelegate by articleWrapperDelegate,
    ArticleWrapperDeepLinkDelegate by articleWrapperDeepLinkDelegate {

    private fun buildAppUrl() = APP_URL.replace(APP_DOMAIN, flavorConfig.language.replace(WWW_PROXY, ""))

    private fun listenToArticleRequest() {
        // Collects the shared event bus for the whole life of the executor scope, beginning in
        // init, so bus events that arrive before any action is handled are still received.
        scope.launch {
            EventBus.events.collect { event ->
                when (event) {
                    is Event.ArticleRequestContent -> {
                        handleArticleResult(::publishWrapperSideEffect, ::dispatchWrapperMessage, event.articleResult)
                        // Text resize is turned off once a requested article arrives or fails;
                        // loadArticleById turns it on when the request starts.
                        setShowingTextResize(false)
                    }
                    is Event.ArticleRequestError -> {
                        handleArticleRequestError(::publishWrapperSideEffect, event, scope)
                        setShowingTextResize(false)
                    }
                    is Event.ArticleDeepLinkClicked -> getInitialArticle(
                        ::publishWrapperSideEffect,
                        ::dispatchWrapperMessage,
                        event.deepLinkUrl,
                        event.articleId,
                        scope
                    )
                    is Event.ExternalDeepLinkClicked -> openExternalLink(::publishWrapperSideEffect, event.deepLinkUrl, null, scope)
                    is Event.SubscriptionActive -> if (event.active) sendInitialActions()
                    else -> Unit
                }
            }
        }
    }

    private fun loadLeaderboardAdIfNeeded(getState: () -> ArticleWrapperContract.State) {
        // Users with premium access never request a leaderboard ad.
        if (subscriptionRepository.hasPremiumAccess()) return
        val article = getState().articleUi

        // Leaderboard ads load only when remote config names a position of exactly "top" or
        // "bottom"; a missing key or any other value skips the ad entirely.
        remoteConfig.getString(KEY_LEADERBOARD_ADS_POSITION)?.let { position ->
            if (position == POSITION_BOTTOM || position == POSITION_TOP) {
                scope.launch {
                    // State is read again inside the coroutine, so the topic used for the ad unit
                    // can be newer than the article captured above.
                    val adUnitPath = topicResolver(getState().currentTopic)
                    // A null article or null tags give empty tags, and a null article gives an
                    // empty article id, so the ad request is still made.
                    val adTags = article?.tags?.let { normalize(it, flavorConfig.searchUrl) }.orEmpty()
                    val articleId = article?.articleId.orEmpty()
                    when (val result = advertsRepository.loadAd(adUnitPath, AdRequest.LeaderBoardAd(adTags, articleId))) {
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

    private fun loadArticleById(articleId: String?) {
        setShowingTextResize(true)
        // A null id is sent as an empty string, with an empty deep link URL.
        getInitialArticle(::publishWrapperSideEffect, ::dispatchWrapperMessage, "", articleId.orEmpty(), scope)
    }

    /**
     * Converts delegate messages into store messages so the delegates never use the store's
     * message type directly.
     */
    internal fun dispatchWrapperMessage(wrapper: WrapperMessage) {
        dispatch(
            when (wrapper) {
                is WrapperMessage.SetCurrentArticle -> ArticleWrapperMessage.SetCurrentArticle(wrapper.articleUi)
                is WrapperMessage.LoadTopic -> ArticleWrapperMessage.LoadTopic(wrapper.topic)
            }
        )
    }

    override fun executeAction(
        action: ArticleWrapperAction,
        getState: () -> ArticleWrapperContract.State
    ) {
        // A pager event refreshes, then loads the first article for the topic key, the topic
        // article list and possibly a leaderboard ad, in that order.
        when (action) {
            is ArticleWrapperAction.ShowPagerEvent -> {
                refreshArticle(::publishWrapperSideEffect, null, scope)
                getFirstArticle(::dispatchWrapperMessage, getState().topicKey)
                loadArticles(getState())
                loadLeaderboardAdIfNeeded(getState)
            }
            is ArticleWrapperAction.ShowSingleEvent -> {
                refreshArticle(::publishWrapperSideEffect, null, scope)
                val state = getState()
                // An article is already set, so there is nothing to request
                if (state.articleUi != null) return
                getFirstArticle(::dispatchWrapperMessage, getState().articleUi?.topicKey.orEmpty())

                if (state.articleId != null) {
                    // The load is handed to delayBootstrap instead of called directly, and it uses
                    // the id from the snapshot taken before the early return, so a later state
                    // change does not alter which article is requested.
                    delayBootstrap(scope, mainContext, ioContext) {
                        loadArticleById(state.articleId)
                    }
                } else {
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
                zalvoLioAnalyticsRepository.onEmpty()
            }
            ArticleWrapperContract.Event.Refresh -> {
                loadArticleById(getState().articleId)
            }
            ArticleWrapperContract.Event.BackPressed -> {
                clearTopicLock()
            }
            ArticleWrapperContract.Event.ToggleMode -> trackArticleView(::publishWrapperSideEffect, getState().articleUi, scope)
            ArticleWrapperContract.Event.TextResizeClicked ->
                getState().articleUi?.let {
                    publish(ArticleWrapperContract.Effect.OpenComments(it))
                }
            ArticleWrapperContract.Event.CloseTextResize -> dispatch(ArticleWrapperMessage.Reset)
            ArticleWrapperContract.Event.DismissDialog -> dispatch(ArticleWrapperMessage.Dismiss)
            is ArticleWrapperContract.Event.OpenAuthorsView -> setAuthors(intent.authors)
            is ArticleWrapperContract.Event.SetCurrentPagerPosition -> dispatch(ArticleWrapperMessage.SetCurrentPagerPosition(intent.currentPagerPosition))
            is ArticleWrapperContract.Event.ArticleSelected -> {
                dispatch(ArticleWrapperMessage.SetCurrentArticle(intent.articleUi))
                showArticle(::publishWrapperSideEffect, intent.articleUi, intent.isDarkTheme, intent.isScrimEnabledForFlavor, scope)
            }
            is ArticleWrapperContract.Event.ShareClicked -> openArticle(::publishWrapperSideEffect, intent.shareArticleTitle, intent.shareIdType, getState().articleUi)
            is ArticleWrapperContract.Event.ExternalDeepLinkClicked -> openExternalLink(::publishWrapperSideEffect, intent.deepLinkUrl, null, scope)
            ArticleWrapperContract.Event.PaywallClicked -> zalvoLioAnalyticsRepository.onLoaded()
            is ArticleWrapperContract.Event.TrackPaywallDisplayed -> zalvoLioAnalyticsRepository.onCount(intent.count)
        }
    }

    /**
     * Maps each delegate side effect one-to-one onto the screen effect of the same name, passing
     * along any payload.
     */
    internal fun publishWrapperSideEffect(wrapper: WrapperSideEffect) {
        publish(
            when (wrapper) {
                WrapperSideEffect.HideLoading -> ArticleWrapperContract.Effect.HideLoading
                WrapperSideEffect.CloseEvent -> ArticleWrapperContract.Effect.CloseEvent
                WrapperSideEffect.ShowSingleEvent -> ArticleWrapperContract.Effect.ShowSingleEvent
                WrapperSideEffect.Finish -> ArticleWrapperContract.Effect.Finish
                WrapperSideEffect.ShowSettings -> ArticleWrapperContract.Effect.ShowSettings
                WrapperSideEffect.Dismiss -> ArticleWrapperContract.Effect.Dismiss
                WrapperSideEffect.ShowLoading -> ArticleWrapperContract.Effect.ShowLoading
                is WrapperSideEffect.ShowPaywall -> ArticleWrapperContract.Effect.ShowPaywall(wrapper.isEnable)
                is WrapperSideEffect.EnableBookmarks -> ArticleWrapperContract.Effect.EnableBookmarks(wrapper.isEnable)
                is WrapperSideEffect.EnableComments -> ArticleWrapperContract.Effect.EnableComments(wrapper.isEnable)
                is WrapperSideEffect.ShowError -> ArticleWrapperContract.Effect.ShowError(wrapper.error)
                is WrapperSideEffect.ShareArticle -> ArticleWrapperContract.Effect.ShareArticle(wrapper.intent)
                is WrapperSideEffect.OpenExternalLink -> ArticleWrapperContract.Effect.OpenExternalLink(wrapper.deepLinkUrl)
                is WrapperSideEffect.OpenLoginDialog -> ArticleWrapperContract.Effect.OpenLoginDialog(wrapper.origin)
                is WrapperSideEffect.EnableScrim -> ArticleWrapperContract.Effect.EnableScrim(wrapper.enable)
            }
        )
    }

    private fun clearTopicLock() {
        // Clearing the lock text on back press means the next screen does not keep this topic
        // locked.
        topicLocker.setText(null)
    }

    private fun loadArticles(state: ArticleWrapperContract.State) {
        // The repository call runs on the IO dispatcher, while dispatch and emit are switched back
        // to the main dispatcher, where the store expects them.
        scope.launch(ioContext) {
            try {
                val articles = articleRepository.getTopicArticles(state.topicKey)
                withContext(mainContext) {
                    dispatch(ArticleWrapperMessage.SetArticles(articles))
                }
            } catch (error: Exception) {
                Logger.d(error)
                withContext(mainContext) {
                    publish(ArticleWrapperContract.Effect.ShowError(ScreenError.Content.LoadFailed))
                }
            }
        }
    }

    init {
        listenToArticleRequest()
    }

    // Falls back to the app-wide ad unit path when the topic has no ad id
    private fun topicResolver(currentTopic: Topic?): String = currentTopic?.ads?.adId ?: buildAppUrl()

    private companion object {
        const val APP_URL = "/NETWORK_CODE/{appDomain}/app"
        const val APP_DOMAIN = "{appDomain}"
        const val WWW_PROXY = "www."
        const val POSITION_BOTTOM = "bottom"
        const val POSITION_TOP = "top"
        const val KEY_LEADERBOARD_ADS_POSITION = "leaderboard_ads_position"
    }
}
