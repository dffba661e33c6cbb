package app.feed.item

import android.view.View

/**
 * Teaser clicks in an article list; unlike feed items, these carry only the view and its position.
 */
sealed class ArticleListItem: TeaserClickEvent() {
    data class Comment(override val view: View, override val position: Int) : ArticleListItem()
    data class Tag(override val view: View, override val position: Int) : ArticleListItem()
    data class Teaser(override val view: View, override val position: Int) : ArticleListItem()
    data class Bookmark(override val view: View, override val position: Int) : ArticleListItem()
}
