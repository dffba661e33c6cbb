/*
 * Turns a click event from a feed row into a typed action that carries the clicked view, the
 * position given to the factory and the article shown. ArticleActionFactory.create matches the
 * event's concrete type and builds the matching subclass, copying the view and any extra field the
 * event holds, such as a tag key, a tag or a subscription trigger. Every action exposes position
 * and articleUi through the base class, so a handler can read them without matching the subtype
 * first.
 */
package app.feed.item

import android.view.View
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.util.SubscriptionTrigger

sealed class ArticleAction {

    /**
     * Abstract so each subclass supplies position and articleUi from its own constructor, letting
     * callers read both from any action.
     */
    abstract val position: Int
    abstract val articleUi: ArticleUi

    data class Teaser(
        val view: View,
        override val position: Int,
        override val articleUi: ArticleUi
    ) : ArticleAction()

    /**
     * Tag is written out in full below because inside ArticleAction the bare name Tag resolves to
     * the nested ArticleAction.Tag action, not the domain model.
     */
    data class PopularTagsReadArticles(
        val view: View,
        override val position: Int,
        override val articleUi: ArticleUi,
        val tagTopicKey: String,
        val tag: com.jaltevio.domain.model.Tag
    ) : ArticleAction()

    data class PopularTag(
        val view: View,
        override val position: Int,
        override val articleUi: ArticleUi,
        val tagTopicKey: String
    ) : ArticleAction()

    /**
     * Holds articlePosition taken from the click event next to position, which comes from the
     * caller of create, so the two values are independent.
     */
    data class PopularTagBookmark(
        val view: View,
        override val position: Int,
        override val articleUi: ArticleUi,
        val articlePosition: Int
    ) : ArticleAction()

    data class Comment(
        val view: View,
        override val position: Int,
        override val articleUi: ArticleUi
    ) : ArticleAction()

    data class Bookmark(
        val view: View,
        override val position: Int,
        override val articleUi: ArticleUi
    ) : ArticleAction()

    data class Tag(
        val view: View,
        override val position: Int,
        override val articleUi: ArticleUi
    ) : ArticleAction()

    data class WelveRixReadStories(
        val view: View,
        override val position: Int,
        override val articleUi: ArticleUi
    ) : ArticleAction()

    data class WelveRixNotify(
        val view: View,
        override val position: Int,
        override val articleUi: ArticleUi
    ) : ArticleAction()

    data class Subscription(
        val view: View,
        override val position: Int,
        override val articleUi: ArticleUi,
        val selectedFeature: SubscriptionTrigger
    ) : ArticleAction()

    companion object ArticleActionFactory {
        // Distinct events can yield the same action: CommentItem and ArticleComment both become
        // Comment, and TeaserItem and ArticleTeaser both become Teaser.
        fun create(
            topicClick: TeaserClickEvent,
            position: Int,
            articleUi: ArticleUi
        ): ArticleAction {
            // Used as an expression with no else branch, so the when must be exhaustive; a new
            // TeaserClickEvent subtype will not compile until it gets a branch here.
            return when (topicClick) {
                is ArticleListItem.TeaserItem -> Teaser(
                    topicClick.view,
                    position,
                    articleUi
                )
                is ArticleListItem.CommentItem -> Comment(
                    topicClick.view,
                    position,
                    articleUi
                )
                is ArticleListItem.BookmarkItem -> Bookmark(
                    topicClick.view,
                    position,
                    articleUi
                )
                is ArticleListItem.TagItem -> Tag(
                    topicClick.view,
                    position,
                    articleUi
                )
                is TeaserViewEvent.ReadStoriesEvent -> WelveRixReadStories(
                    topicClick.view,
                    position,
                    articleUi
                )
                is TeaserViewEvent.NotifyEvent -> WelveRixNotify(
                    topicClick.view,
                    position,
                    articleUi
                )
                is FeedItem.ReadMoreItem -> PopularTagsReadArticles(
                    topicClick.view,
                    position,
                    articleUi,
                    topicClick.tagTopicKey,
                    topicClick.tag
                )
                is FeedItem.ArticleBookmark -> PopularTagBookmark(
                    topicClick.view,
                    position,
                    articleUi,
                    topicClick.articlePosition
                )
                is FeedItem.ArticleComment -> Comment(
                    topicClick.view,
                    position,
                    articleUi
                )
                is FeedItem.ArticleTeaser -> Teaser(
                    topicClick.view,
                    position,
                    articleUi
                )
                is FeedItem.ArticleTag -> PopularTag(
                    topicClick.view,
                    position,
                    articleUi,
                    topicClick.tagTopicKey
                )
                is SubscriptionItem.Subscription -> Subscription(
                    topicClick.view,
                    position,
                    articleUi,
                    topicClick.selectedFeature
                )
            }
        }
    }
}
