/*
 * Declares the main screen's contract: the intents the UI sends to MainExecutor, a state holding
 * two player-visibility flags, and one Bootstrap effect published once startup work finishes.
 */
package com.jaltevio.main.ui.main

import store.Mvi

interface MainContract : Mvi<MainContract.Intent, MainContract.State, MainContract.Effect> {

    sealed class Intent {
        object Refresh : Intent()
        object TrackTopics : Intent()
        data class TrackShortcuts(val shortcutEvent: ShortcutEvent) : Intent()
    }

    /**
     * MainExecutor only reads these flags, on Idle, and copies them unchanged into
     * Effect.Bootstrap.
     */
    data class State(
        val isMiniPlayerDisplayed: Boolean,
        val isTextToSpeechPlayerDisplayed: Boolean
    )

    sealed class Effect {
        data class Bootstrap(
            val isMiniPlayerDisplayed: Boolean,
            val isTextToSpeechPlayerDisplayed: Boolean,
            val isBookmarksEnabled: Boolean,
            val isNetworkAvailable: Boolean,
            val openTutorial: Boolean,
            val shouldNotificationsRequested: Boolean
        ) : Effect()
    }

    /**
     * Each value maps to exactly one ViewTracker call in MainExecutor.trackShortcut.
     */
    enum class ShortcutEvent {MY_NEWS_OPENED, DISCOVER_OPENED, BOOKMARKS_OPENED }
}
