package com.jaltevio.welverix.ui

import app.article2.ListItem

/**
 * The state of the news digest fragment
 */
sealed class WelveRixMessage {
    class Articles(val articles: List<ListItem>) : WelveRixMessage()
    object Loading : WelveRixMessage()
    object Empty : WelveRixMessage()
    /**
     * Keeps the thrown cause so the view can decide how to show the failure.
     */
    class Error(val throwable: Throwable) : WelveRixMessage()
}
