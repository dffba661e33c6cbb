package com.jaltevio.welverix.ui

import app.article2.ListItem

/**
 * The state of the news digest fragment
 */
sealed class WelveRixState {
    class Articles(val articles: List<ListItem>) : WelveRixState()
    object Loading : WelveRixState()
    object Empty : WelveRixState()
    /**
     * Keeps the thrown cause so the view can decide how to show the failure.
     */
    class Error(val t: Throwable) : WelveRixState()
}
