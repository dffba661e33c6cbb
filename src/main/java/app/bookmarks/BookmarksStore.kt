/*
 * Defines the public contract of the bookmarks store: the intents it accepts, the states it
 * publishes and the labels it emits as one-off events. The reducer in BookmarksFeature decides
 * which state each message produces. The label stream carries opening and closing events that
 * callers react to.
 */
package app.bookmarks

import app.feed.item.FeedItem2
import com.jaltevio.domain.util.SubscriptionTrigger
import store.Mvi

interface BookmarksStore : Mvi<BookmarksStore.BookmarksIntent, BookmarksStore.BookmarksState, BookmarksStore.BookmarksLabel> {
    sealed class BookmarksIntent {
        object RefreshIntent : BookmarksIntent()
        object RetryIntent : BookmarksIntent()
        object ExitSelectionModeIntent : BookmarksIntent()
        object SelectAllIntent : BookmarksIntent()
        object RemoveSelectedIntent : BookmarksIntent()
        object DeleteIntent : BookmarksIntent()

        /**
         * Unlike the position-based intents below, this one carries a list of string identifiers
         * directly.
         */
        data class RemoveAllBookmarksIntent(val bookmarksToRemove: List<String>) : BookmarksIntent()
        data class ToggleBookmarkToRemoveIntent (val position: Int) : BookmarksIntent()
        data class RemoveBookmarkIntent (val position: Int) : BookmarksIntent()
        data class ArticleClicked(val position: Int) : BookmarksIntent()
        data class CommentClicked(val position: Int) : BookmarksIntent()
        data class TagClicked(val position: Int) : BookmarksIntent()
    }

    sealed class BookmarksState {

        object Loading : BookmarksState()
        object Empty : BookmarksState()
        object Idle : BookmarksState()

        /**
         * Loaded and Error are plain classes, so equality is by reference: two Loaded states
         * holding the same list are not equal, unlike the data-class SelectionMode.
         */
        class Loaded(
            val bookmarks: List<FeedItem2>,
            val isInArticleDetail: Boolean = false,
            val selectedBookmarkId: String = ""

        ) : BookmarksState()
        class Error(val t: Throwable) : BookmarksState()
        /**
         * This replaces the whole state, so no bookmark list is held in state while it is current.
         */
        data class SelectionMode(val selectionModeEnabled: Boolean) : BookmarksState()
    }

    sealed class BookmarksLabel {
        data class OpenArticle(val position: Int): BookmarksLabel()
        data class OpenCommentedArticle(val position: Int): BookmarksLabel()
        data class OpenTopic(val topicKey: String, val activityTitle: String): BookmarksLabel()
        data class OpenSubscription(val trigger: SubscriptionTrigger): BookmarksLabel()
        object DismissLabel: BookmarksLabel()
        object CloseBookmarks: BookmarksLabel()
    }

}
