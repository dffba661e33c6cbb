/*
 * Declares the contract for a topic feed screen built on Mvi: user and lifecycle actions come in
 * as Event subclasses, the screen's data is held in one immutable State, and one-off instructions
 * go out as Effect subclasses. The three nested types fill Mvi's three type parameters, and reset
 * is the one extra member that implementations must supply.
 */
package app.topic

import app.feed.item.ArticleAction
import app.feed.item.FeedItem2
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.util.SubscriptionTrigger
import mvi.Mvi

interface TopicContract : Mvi<TopicContract.Event, TopicContract.State, TopicContract.Effect> {

    /**
     * Only the four leading values have no defaults, so a new State holds just the key and the
     * subscription flags. Every list, the topic and the error start as null, and isLoading starts
     * as true until an update sets it to false.
     */
    data class State(
        val topicKey: String,
        val isFirstTopic: Boolean,
        val isSubscriptionRequired: Boolean,
        val isSubscriptionActive: Boolean,
        val teaserItems: List<FeedItem2>? = null,
        val currentTopic: Topic? = null,
        val error: Throwable? = null,
        val cachedAdverts: List<FeedItem2>? = null,
        val popularTagTeaser: FeedItem2.PopularTags? = null,
        val showNewArticlesButton: Boolean = false,
        val isLoading: Boolean = true
    )

    /**
     * Object events are single shared instances, while data class events compare equal whenever
     * their fields match.
     */
    sealed class Event {
        object Dismiss : Event()
        object Back : Event()
        object LoadMore : Event()
        object Retry : Event()
        data class PercentageViewed(val percentage: Int) : Event()
        data class TeaserClicked(val teaserArticleClick: ArticleAction, val isSubscriptionRequired: Boolean) : Event()
        data class CommentsClicked(
            val teaserArticleClick: ArticleAction
        ) : Event()

        data class TopicUpdated(val isLoading: Boolean) : Event()
        data class BookmarkClicked(val teaserArticleClick: ArticleAction,val isSubscriptionRequired: Boolean) : Event()
        data class TagClicked(val teaserArticleClick: ArticleAction,val isSubscriptionRequired: Boolean) : Event()
        object Init : Event()
        /**
         * Idle is a plain class, so each instance is distinct and no two Idle events compare
         * equal, unlike the object events here.
         */
        class Idle : Event()
        data class PopularTagTeaserClicked(val teaserArticleClick: ArticleAction,val isSubscriptionRequired: Boolean) : Event()

        data class PopularTagBookmarkClicked(val teaserArticleClick: ArticleAction, val articlePosition: Int) : Event()
        data class PopularTagClicked(val topicKey: String, val teaserArticleClick: ArticleAction,val isSubscriptionRequired: Boolean) : Event()
        data class RefreshAfterSubscription(val active: Boolean) : Event()
        data class PopularTagMoreArticlesClicked(val tag: Tag, val topicKey: String) : Event()

    }

    sealed class Effect {
        data class NotifyArticleUpdated(val originalPosition: Int) : Effect()
        data class StartSingleArticleDetail(
            val position: Int,
            val articleUi: ArticleUi
        ) : Effect()
        data class ShowSpinner(val isLoading: Boolean) : Effect()
        data class ShowBookmarkedSnackbar(val showBookmark: Boolean) : Effect()
        data class OpenTag(val topicKey: String, val tagName: String) : Effect()
        data class StartArticleDetail(val teaserArticleClick: ArticleAction, val currentTopic: Topic) : Effect()
        object Reload : Effect()
        data class OpenComments(val teaserArticleClick: ArticleAction) : Effect()
        data class CommentCountUpdated(val adapterPosition: Int, val commentCount: Int) : Effect()
        object Done : Effect()
        object Close : Effect()
        data class ShowLoginDialog(val eventOrigin: SsoEventOrigin) : Effect()
        data class OpenSubscription(val trigger: SubscriptionTrigger) : Effect()
        /**
         * Unlike NotifyArticleUpdated, this effect carries two positions, originalPosition and
         * articlePosition, and a handler needs both.
         */
        data class NotifyPopularTagsUpdated(val originalPosition: Int, val articlePosition: Int) : Effect()
        /**
         * Both puzzle values are nullable, so a handler must cope with either one being absent.
         */
        data class StartPuzzleArticle(val puzzleUrl: String?, val puzzleName: String?) : Effect()
    }


    /**
     * Declared outside Mvi, so every implementation of TopicContract must define it alongside the
     * Mvi members.
     */
    fun reset()
}
