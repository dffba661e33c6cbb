package com.jaltevio.main.ui.main

import analytics.MainScreenAnalyticsRepository
import analytics.ShortcutsAnalyticsRepository
import analytics.TopicAnalyticsRepository
import com.jaltevio.main.ui.main.MainContract.Effect
import com.jaltevio.main.ui.main.MainContract.Intent
import com.jaltevio.main.ui.main.MainContract.ShortcutEvent
import com.jaltevio.main.ui.main.MainContract.State
import app.config.FlavorConfig
import coroutines.delayBootstrap
import executor.StoreExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.Logger
import network.CheckNetwork
import repository.ConfigRepository
import repository.NewsDigestRepository
import repository.PaywallRepository
import app.analytics3.TopicRepository
import user.LoginRepository
import user.UserPrefManager

class MainExecutor(
    private val mainScreenAnalyticsRepository: MainScreenAnalyticsRepository,
    private val topicAnalyticsRepository: TopicAnalyticsRepository,
    private val networkChecker: CheckNetwork,
    private val loginRepository: LoginRepository,
    private val configRepository: ConfigRepository,
    private val topicRepository: TopicRepository,
    private val userPrefManager: UserPrefManager,
    private val shortcutsAnalyticsRepository: ShortcutsAnalyticsRepository,
    private val flavorConfig: FlavorConfig,
    private val paywallRepository: PaywallRepository,
    private val welveRixRepository: NewsDigestRepository,
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : StoreExecutor<Intent, Action, State, Nothing, Effect>(mainContext) {

    /**
     * Intents come from the view: refresh and analytics only; none of them publishes an effect.
     */
    override fun executeIntent(intent: Intent, getState: () -> State) {
        when (intent) {
            is Intent.Refresh -> onSwipeToRefresh()
            is Intent.TrackTopics -> trackTopicsOpened()
            is Intent.TrackShortcuts -> trackShortcut(intent.shortcutEvent)
        }
    }

    override fun executeAction(action: Action, getState: () -> State) {
        when (action) {
            is Action.Idle -> launchBootstrap(getState().isMiniPlayerDisplayed, getState().isTextToSpeechPlayerDisplayed)
        }
    }

    private fun launchBootstrap(isMiniPlayerDisplayed: Boolean, isTextToSpeechPlayerDisplayed: Boolean) {
        trackMainMirrorLaunched()
        prefetchWelveRix()
        setupPaywall()
        // Analytics, digest invalidation and paywall refresh start at once; only the view
        // bootstrap goes through delayBootstrap, so nothing here waits for it.
        scope.delayBootstrap(mainContext, ioContext) { bootstrapView(isMiniPlayerDisplayed, isTextToSpeechPlayerDisplayed) }
    }

    private fun bootstrapView(isMiniPlayerDisplayed: Boolean, isTextToSpeechPlayerDisplayed: Boolean) {
        Logger.info("bootstrapView")
        scope.launch(ioContext) {
            // A failed user refresh is logged and swallowed so the Bootstrap effect is still
            // published.
            runCatching { loginRepository.refreshActiveUserIfNeeded() }
                .onFailure { Logger.error(it) }
            // Back on mainContext to publish; the network check and tutorial prompt are read
            // there, after the user refresh has finished.
            withContext(mainContext) {
                publish(Effect.Bootstrap(
                    isMiniPlayerDisplayed = isMiniPlayerDisplayed,
                    isTextToSpeechPlayerDisplayed = isTextToSpeechPlayerDisplayed,
                    isBookmarksEnabled = flavorConfig.isTabletLayout(),
                    isNetworkAvailable = networkChecker.isConnected(),
                    openTutorial = consumeTutorialPrompt(),
                    shouldNotificationsRequested = userPrefManager.isLoggedIn(),
                ))
            }
        }
    }

    private fun setupPaywall() {
        Logger.info("setupPaywall")
        scope.launch(ioContext) { paywallRepository.refreshPaywall() }
    }

    // True only once: the flag is stored so later launches return false.
    private fun consumeTutorialPrompt(): Boolean {
        val isNotificationRefresh = userPrefManager.isNotificationRefresh()
        return if (flavorConfig.isLoggingEnabled() && !isNotificationRefresh) {
            userPrefManager.markNotificationRefresh()
            true
        } else {
            false
        }
    }

    private fun trackMainMirrorLaunched() {
        Logger.info("trackMainMirrorLaunched")
        scope.launch(ioContext) {
            mainScreenAnalyticsRepository.trackMainMirrorLaunched()
        }
    }

    private fun trackShortcut(shortcutEvent: ShortcutEvent) {
        when (shortcutEvent) {
            ShortcutEvent.MY_NEWS_OPENED -> shortcutsAnalyticsRepository.trackMyNews()
            ShortcutEvent.DISCOVER_OPENED -> shortcutsAnalyticsRepository.trackDiscover()
            ShortcutEvent.BOOKMARKS_OPENED -> shortcutsAnalyticsRepository.trackBookmarks()
        }
    }

    private fun onSwipeToRefresh() {
        // runBlocking holds the calling thread until both fetches return; topics are fetched
        // before remote config.
        runBlocking {
            topicRepository.fetchSelectedTopics(true)
            // invalidateCache = true forces a remote fetch rather than a cached config.
            configRepository.fetchRemoteConfig(invalidateCache = true)
        }
    }

    private fun trackTopicsOpened() {
        // Opening topics resets the set of already-tracked topics.
        topicAnalyticsRepository.clearTrackedTopics()
    }

    private fun prefetchWelveRix() {
        // The digest is only invalidated here; nothing in this class fetches it.
        welveRixRepository.invalidate()
    }
}
