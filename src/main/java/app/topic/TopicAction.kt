/*
 * Lists the user actions the topic screen can emit as a sealed hierarchy, so a `when` over it must
 * cover every case. Four singletons carry no data. The rest wrap the clicked article action, a
 * tag, a topic key or a viewed percentage.
 */
package app.topic

import app.feed.item.ArticleAction
import com.jaltevio.domain.model.Tag

sealed class TopicAction {
    object Stop : TopicAction()
    object Resume : TopicAction()
    object Retry : TopicAction()
    object Back : TopicAction()

    data class TeaserClicked(
        val teaserArticleClick: ArticleAction
    ) : TopicAction()

    data class PopularTagTeaserClicked(
        val teaserArticleClick: ArticleAction
    ) : TopicAction()

    data class TagClicked(
        val teaserArticleClick: ArticleAction
    ) : TopicAction()

    data class BookmarkClicked(
        val teaserArticleClick: ArticleAction
    ) : TopicAction()

    /**
     * Only this variant also carries the article's position, which the mapper passes unchanged
     * into the store event.
     */
    data class PopularTagBookmarkClicked(
        val teaserArticleClick: ArticleAction,
        val articlePosition: Int
    ) : TopicAction()

    data class CommentsClicked(
        val teaserArticleClick: ArticleAction
    ) : TopicAction()

    data class PopularTagMoreArticlesClicked(val tag: Tag, val topicKey: String) : TopicAction()

    data class PopularTagClicked(val topicKey: String, val teaserArticleClick: ArticleAction) : TopicAction()

    data class PercentageViewed(val percentage: Int) : TopicAction()
}
