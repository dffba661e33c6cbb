package teaser.adapter.holder

import androidx.recyclerview.widget.DiffUtil
import app.feed.item.FeedItem
import app.feed.item.TeaserHelper
import com.jaltevio.domain.model.ArticleUi
import teaser.adapter.TeaserAdapterContract

internal class TeaserItemDiffCallback(private val teaserAdapterDelegate: TeaserAdapterContract) :
    DiffUtil.ItemCallback<TeaserHelper>() {

    /**
     * Articles are matched by articleId, so an updated article keeps its row. Other kinds fall
     * back to equals.
     */
    override fun areItemsTheSame(oldItem: TeaserHelper, newItem: TeaserHelper): Boolean {
        return if (oldItem is FeedItem.Article && newItem is FeedItem.Article) {
            oldItem.articleUi.articleId == newItem.articleUi.articleId
        } else {
            oldItem == newItem
        }
    }

    /**
     * Returning false here makes the adapter rebind the row.
     */
    override fun areContentsTheSame(oldItem: TeaserHelper, newItem: TeaserHelper): Boolean {
        return if (oldItem is FeedItem.Article && newItem is FeedItem.Article) {
            isArticleContentSame(oldItem, newItem)
        } else {
            // Separators and placeholders count as unchanged whenever both items are the same
            // kind.
            isSameItemKind(oldItem, newItem)
        }
    }

    private fun isArticleContentSame(oldItem: FeedItem.Article, newItem: FeedItem.Article): Boolean {
        val oldArticle: ArticleUi = oldItem.articleUi
        val newArticle: ArticleUi = newItem.articleUi

        // Only these fields trigger a rebind. A change elsewhere in ArticleUi, such as the comment
        // count, leaves the row as it is unless a payload is sent.
        return oldArticle.tableId == newArticle.tableId &&
            teaserAdapterDelegate.getItemViewType(oldItem) == teaserAdapterDelegate.getItemViewType(newItem) &&
            oldArticle.isAlreadyRead == newArticle.isAlreadyRead &&
            oldArticle.isBookmarked == newArticle.isBookmarked &&
            oldItem.shouldRenderLogo == newItem.shouldRenderLogo &&
            oldItem.isSelectionModeEnabled == newItem.isSelectionModeEnabled &&
            oldArticle.isSelectedToRemove == newArticle.isSelectedToRemove
    }

    private fun isSameItemKind(oldItem: TeaserHelper, newItem: TeaserHelper): Boolean {
        return (oldItem is FeedItem.Separator && newItem is FeedItem.Separator) ||
            (oldItem is FeedItem.Placeholder && newItem is FeedItem.Placeholder)
    }
}
