/*
 * Each row is a data class, so equality and copy cover only the constructor values; an ArticleItem
 * carries its number and display flags, and most flags have defaults.
 */
package app.article2

import app.feed.item.TeaserHelper
import com.jaltevio.domain.model.ArticleUi

/**
 * The rows of the news digest: summary, numbered articles and the read-status footer.
 */
sealed class ListItem : TeaserHelper() {
    data class SummaryItem(val text: String?) : ListItem()

    data class ArticleItem(
        val index: Int,
        val articleUi: ArticleUi,
        val selectionDescription: String = "",
        val tagsEnabled: Boolean = false,
        val articleTeaserStyle: Int,
        val isSelectionModeEnabled: Boolean = false,
        val shouldRenderLogo: Boolean = false,
    ) : ListItem() {
        /**
         * Because it is declared in the body, paragraphs is left out of equals, hashCode and copy:
         * two items that differ only here compare equal, and copy resets it to an empty string.
         */
        var paragraphs: String = ""
    }

    data class FooterItem(val articlesReadStatus: List<Boolean>) : ListItem()
}
