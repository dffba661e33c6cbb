/*
 * Runs the main screen's side effects: intents trigger analytics or a data refresh, and the Idle
 * action starts the bootstrap sequence. On Idle, launchBootstrap fires session analytics, resets
 * the digest loader, starts a paywall session refresh, then hands bootstrapView to delayBootstrap
 * on the executor scope. bootstrapView refreshes the login session on ioContext, logging any
 * failure, then switches to mainContext to gather feature and preference flags and publish a
 * single Bootstrap effect. State is only read here, never changed.
 */
package com.jaltevio.main.ui.main

import analytics.contract.SessionTracker as MainScreenAnalyticsRepository
import analytics.contract.ViewTracker as ShortcutsAnalyticsRepository
import analytics.contract.TopicTracker as TopicAnalyticsRepository
import com.jaltevio.main.ui.main.MainContract.Effect
import com.jaltevio.main.ui.main.MainContract.Intent
import com.jaltevio.main.ui.main.MainContract.ShortcutEvent
import com.jaltevio.main.ui.main.MainContract.State
import app.config.FlavorConfig
import app.coroutines.delayBootstrap
import executor.StoreExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.util4.FeatureGate as CheckNetwork
import app.analytics3.ConfigSource as ConfigRepository
import app.analytics3.ResultLoader as NewsDigestRepository
import app.analytics3.UserSession as PaywallRepository
import app.analytics3.TopicRepository
import auth.SessionManager2 as LoginRepository
import auth.TokenStore as UserPrefManager

/**
 * mainContext is given to StoreExecutor and also used to return to for publishing; ioContext runs
 * the repository work that is launched in coroutines.
 */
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
     * Dispatch is synchronous; only Refresh launches a coroutine, while the two tracking intents
     * call their trackers on the calling thread.
     */
    override fun executeIntent(intent: Intent, getState: () -> State) {
        when (intent) {
            is Intent.Refresh -> onSwipeToRefresh()
            is Intent.TrackTopics -> trackTopicsOpened()
            is Intent.TrackShortcuts -> trackShortcut(intent.shortcutEvent)
        }
    }

    /**
     * Both flags are read from the state at the moment Idle arrives, so later state changes do not
     * reach the Bootstrap effect.
     */
    override fun executeAction(action: Action, getState: () -> State) {
        when (action) {
            is Action.Idle -> launchBootstrap(getState().isMiniPlayerDisplayed, getState().isTextToSpeechPlayerDisplayed)
        }
    }

    /**
     * The analytics and paywall launches are not awaited, so bootstrapView is not ordered after
     * them; only bootstrapView passes through delayBootstrap.
     */
    private fun launchBootstrap(isMiniPlayerDisplayed: Boolean, isTextToSpeechPlayerDisplayed: Boolean) {
        trackMainMirrorLaunched()
        prefetchWelveRix()
        setupPaywall()
        scope.delayBootstrap(mainContext, ioContext) { bootstrapView(isMiniPlayerDisplayed, isTextToSpeechPlayerDisplayed) }
    }

    private fun bootstrapView(isMiniPlayerDisplayed: Boolean, isTextToSpeechPlayerDisplayed: Boolean) {
        Logger.info("bootstrapView")
        scope.launch(ioContext) {
            // A failed session refresh is logged and bootstrap continues, so the Bootstrap effect
            // is still published.
            runCatching { loginRepository.refreshSession() }
                .onFailure { Logger.error(it) }
            // The flags below are read, and consumeTutorialPrompt runs, on mainContext only after
            // the session refresh has finished.
            withContext(mainContext) {
                publish(Effect.Bootstrap(
                    isMiniPlayerDisplayed = isMiniPlayerDisplayed,
                    isTextToSpeechPlayerDisplayed = isTextToSpeechPlayerDisplayed,
                    isBookmarksEnabled = flavorConfig.isTabletLayout,
                    isNetworkAvailable = networkChecker.isEnabled(),
                    openTutorial = consumeTutorialPrompt(),
                    shouldNotificationsRequested = userPrefManager.isFirstLaunch(),
                ))
            }
        }
    }

    private fun setupPaywall() {
        Logger.info("setupPaywall")
        // Launched and not awaited; its result is not used.
        scope.launch(ioContext) { paywallRepository.refreshSession() }
    }

    // True only once: the flag is stored so later launches return false.
    private fun consumeTutorialPrompt(): Boolean {
        val isNotificationRefresh = userPrefManager.isRefreshing()
        // Example: isLoggingEnabled true and isRefreshing() false calls markRefreshed and returns
        // true; if either check fails nothing is written and false is returned.
        return if (flavorConfig.isLoggingEnabled && !isNotificationRefresh) {
            userPrefManager.markRefreshed()
            true
        } else {
            false
        }
    }

    private fun trackMainMirrorLaunched() {
        Logger.info("trackMainMirrorLaunched")
        scope.launch(ioContext) {
            // Runs on ioContext in a coroutine that the caller does not wait for.
            mainScreenAnalyticsRepository.endSession()
        }
    }

    private fun trackShortcut(shortcutEvent: ShortcutEvent) {
        // The when is exhaustive over ShortcutEvent, so a new enum value needs a branch here.
        when (shortcutEvent) {
            ShortcutEvent.MY_NEWS_OPENED -> shortcutsAnalyticsRepository.onShow()
            ShortcutEvent.DISCOVER_OPENED -> shortcutsAnalyticsRepository.onRefresh()
            ShortcutEvent.BOOKMARKS_OPENED -> shortcutsAnalyticsRepository.onHide()
        }
    }

    private fun onSwipeToRefresh() {
        // Both fetches run on ioContext and a failure is logged; topics are fetched
        // before remote config.
        scope.launch(ioContext) {
            // Both calls share one runCatching, so an exception from the topics refresh skips the
            // config refresh.
            runCatching {
                topicRepository.refreshSelectedTopics(true)
                // force = true forces a remote fetch rather than a cached config.
                configRepository.refreshConfig(force = true)
            }.onFailure { Logger.error(it) }
        }
    }

    private fun trackTopicsOpened() {
        // Runs synchronously on the calling thread, with no coroutine or error handling.
        topicAnalyticsRepository.clearTopics()
    }

    private fun prefetchWelveRix() {
        // Runs synchronously inside launchBootstrap, before the paywall and bootstrap work is
        // started.
        welveRixRepository.reset()
    }
}
