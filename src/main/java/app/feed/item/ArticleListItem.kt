/*
 * Click events for an article list, one per kind of clicked element; each subclass fills in the
 * view and position that TeaserClickEvent declares for overriding.
 */
package app.feed.item

import android.view.View

sealed class ArticleListItem: TeaserClickEvent() {
    data class CommentItem(override val view: View, override val position: Int) : ArticleListItem()
    data class TagItem(override val view: View, override val position: Int) : ArticleListItem()
    data class TeaserItem(override val view: View, override val position: Int) : ArticleListItem()
    data class BookmarkItem(override val view: View, override val position: Int) : ArticleListItem()
}
