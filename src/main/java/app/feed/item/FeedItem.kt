package app.feed.item

import android.view.View
import com.jaltevio.domain.model.ArticleUi

/**
 * Click events raised from feed teasers; each carries the clicked view and its adapter position,
 * plus whatever the handler needs to act.
 */
sealed class FeedItem: TeaserClickEvent() {
    data class ArticleComment(override val view: View, override val position: Int, val article: ArticleUi) : FeedItem()
    data class ArticleTag(override val view: View, override val position: Int, val tagTopicKey: String, val article: ArticleUi) : FeedItem()
    // The nested Tag event shadows the domain model here, so the model type is written out in full.
    data class ReadMoreItem(override val view: View, override val position: Int, val tagTopicKey: String, val tag: com.jaltevio.domain.model.Tag) : FeedItem()
    /**
     * Holds two positions: the adapter position from the event and a separate article position for
     * the bookmarked article.
     */
    data class ArticleBookmark(override val view: View, override val position: Int, val article: ArticleUi, val articlePosition: Int) : FeedItem()
    data class ArticleTeaser(override val view: View, override val position: Int, val article: ArticleUi) : FeedItem()
}
