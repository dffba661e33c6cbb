/*
 * Tells DiffUtil when teaser list entries are the same entry and when a rebind is needed. Articles
 * are matched by articleId and compared on a fixed set of fields plus the view type from the
 * adapter contract; other entries use equality for identity and only their kind for contents.
 */
package teaser.adapter.holder

import androidx.recyclerview.widget.DiffUtil
import app.feed.item.FeedItem
import app.feed.item.FeedItem2
import app.feed.item.TeaserHelper
import com.jaltevio.domain.model.ArticleUi
import teaser.adapter.TeaserAdapterContract

internal class TeaserItemDiffCallback(private val teaserAdapterDelegate: TeaserAdapterContract) :
    DiffUtil.ItemCallback<TeaserHelper>() {

    override fun areItemsTheSame(oldItem: TeaserHelper, newItem: TeaserHelper): Boolean {
        return if (oldItem is FeedItem2.Article && newItem is FeedItem2.Article) {
            oldItem.articleUi.articleId == newItem.articleUi.articleId
        } else {
            // Any pair that is not two articles, including an article against a separator, falls
            // back to equals.
            oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItem: TeaserHelper, newItem: TeaserHelper): Boolean {
        return if (oldItem is FeedItem2.Article && newItem is FeedItem2.Article) {
            isArticleContentSame(oldItem, newItem)
        } else {
            // Two separators or two placeholders count as unchanged; any other mix counts as a
            // change.
            isSameItemKind(oldItem, newItem)
        }
    }

    private fun isArticleContentSame(oldItem: FeedItem2.Article, newItem: FeedItem2.Article): Boolean {
        val oldArticle: ArticleUi = oldItem.articleUi
        val newArticle: ArticleUi = newItem.articleUi

        // Fields of articleUi not compared here never mark an article as changed. For example, the
        // same articleId with bookmarked going from false to true returns false, so DiffUtil
        // rebinds the row.
        return oldArticle.tableId == newArticle.tableId &&
            teaserAdapterDelegate.getItemViewType2(oldItem) == teaserAdapterDelegate.getItemViewType2(newItem) &&
            oldArticle.alreadyRead == newArticle.alreadyRead &&
            oldArticle.bookmarked == newArticle.bookmarked &&
            oldItem.shouldRenderLogo == newItem.shouldRenderLogo &&
            oldItem.isSelectionModeEnabled == newItem.isSelectionModeEnabled &&
            oldArticle.isSelectedToRemove == newArticle.isSelectedToRemove
    }

    private fun isSameItemKind(oldItem: TeaserHelper, newItem: TeaserHelper): Boolean {
        return (oldItem is FeedItem2.Separator && newItem is FeedItem2.Separator) ||
            (oldItem is FeedItem2.Placeholder && newItem is FeedItem2.Placeholder)
    }
}
