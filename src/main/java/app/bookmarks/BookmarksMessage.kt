/*
 * Lists the messages that BookmarksReducer turns into states, each message yielding exactly one
 * state.
 */
package app.bookmarks

import app.feed.item.FeedItem2

sealed class BookmarksMessage {
    object Started : BookmarksMessage()
    object Cleared : BookmarksMessage()
    object Reset : BookmarksMessage()
    class BookmarksLoaded(val bookmarks: List<FeedItem2>, val isInArticleDetail: Boolean = false) : BookmarksMessage()
    class LoadFailed(val t: Throwable) : BookmarksMessage()
    data class SelectionMode(val selectionModeEnabled: Boolean) : BookmarksMessage()
    /**
     * The reducer turns this into a Loaded state with articleId as selectedBookmarkId.
     */
    data class SelectionChanged(val bookmarks: List<FeedItem2>, val articleId: String) : BookmarksMessage()
}
