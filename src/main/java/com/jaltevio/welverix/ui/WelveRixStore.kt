/*
 * MVIKotlin store contract for the article screen. Its intents match ArticleAction one for one.
 * Its states cover loading, empty, loaded and failed lists. Its labels are one-off events for the
 * view to handle.
 */
package com.jaltevio.welverix.ui

import app.article2.ListItem
import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.ArticleUi

interface WelveRixStore : Store<WelveRixStore.WelveRixIntent,
        WelveRixStore.WelveRixState, WelveRixStore.WelveRixLabel> {

    sealed class WelveRixIntent {
        data class ArticleClicked(val position: Int) : WelveRixIntent()
        data class CommentClicked(val position: Int) : WelveRixIntent()
        data class BookmarkClicked(val articleUi: ArticleUi, val position: Int) : WelveRixIntent()
        data class TagClicked(val position: Int) : WelveRixIntent()
        data class NotifyMeClicked(val position: Int) : WelveRixIntent()
        object Refresh : WelveRixIntent()
    }

    sealed class WelveRixState {
        object Loading : WelveRixState()
        object Idle : WelveRixState()
        /**
         * Loaded is a plain class, not a data class, so two Loaded states with equal lists are
         * still unequal by reference.
         */
        class Loaded(val articles: List<ListItem>) : WelveRixState()
        /**
         * The throwable is private, so a consumer can tell that loading failed but cannot read the
         * cause from this state.
         */
        class Failed(private val t: Throwable) : WelveRixState()
    }

    sealed class WelveRixLabel {
        data class OpenArticle(val position: Int) : WelveRixLabel()
        data class OpenCommentedArticle(val position: Int) : WelveRixLabel()

        /**
         * Unlike the other navigation labels, OpenTopic carries a key and a title instead of a
         * list position.
         */
        data class OpenTopic(
            val topicKey: String,
            val activityTitle: String
        ) : WelveRixLabel()

        data class ShowBookmarkedSnackBar(val isBookmarked: Boolean) : WelveRixLabel()
        data class NotifyItemUpdated(val position: Int) : WelveRixLabel()

        object Finished : WelveRixLabel()
    }
}
