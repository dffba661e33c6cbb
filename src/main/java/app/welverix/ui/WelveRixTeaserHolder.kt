/*
 * Binds an article teaser row. A non-empty payload list only refreshes the comment count, and an
 * empty one runs a full presenter bind. In both cases the teaser view then gets its body size,
 * image, index number and, on tablets or in landscape, its headline appearance and summary, all
 * driven by the item's index. Each item passed in must be a ListItem.ArticleItem and articleView
 * must be a WelveRixTeaserView, or the casts throw.
 */
package app.welverix.ui

import android.os.Bundle
import android.view.View
import app.article2.ListItem
import app.feed.item.TeaserHelper
import app.teaser3.TeaserPresenter
import teaser.WelveRixTeaserView as TeaserView
import teaser.adapter.holder.TeaserArticleViewHolder

internal class WelveRixTeaserHolder(
    view: View,
        override val presenter: TeaserPresenter,
        private val isTablet: Boolean,
        private val isLandscape: Boolean,
) : TeaserArticleViewHolder(view, presenter) {

    override fun bindItem(
        item: TeaserHelper,
        payloads: List<Any>,
    ) {
        if (payloads.isNotEmpty()) {
            // Partial update from the payloads
            bindPayloads(item, payloads)
        } else {
            (item as ListItem.ArticleItem).let {
                presenter.bind(
                    it.articleUi,
                    it.shouldRenderLogo,
                    it.isSelectionModeEnabled,
                    false
                )
            }
        }

        bindTeaser(teaserItem = item as ListItem.ArticleItem)
    }

    private fun bindPayloads(
        item: TeaserHelper,
        payloads: List<Any>,
    ) {
        // Only the first payload is read, and it must be a Bundle; later payloads and any other
        // keys in the Bundle are ignored.
        val bundle = payloads.firstOrNull() as Bundle
        if (bundle.containsKey("payload_comments_count")) {
            bundle.getInt("payload_comments_count").let {
                articleView.updateComments(
                    commentable = presenter.isCommentable((item as ListItem.ArticleItem).articleUi),
                    commentCount = it
                )
            }
        }
    }

    /**
     * Each setter receives the item's index as its visibility argument, so what is shown depends
     * on the teaser's position in the list.
     */
    private fun bindTeaser(teaserItem: ListItem.ArticleItem) {
        (articleView as TeaserView).setBodySize(
            visibility = teaserItem.index,
        )

        (articleView as TeaserView).setImage(
            visibility = teaserItem.index,
            url = teaserItem.articleUi.largeImageUrl.orEmpty(),
        )

        (articleView as TeaserView).setIndexNumber(teaserItem.index)

        if (isTablet || isLandscape) {
            (articleView as TeaserView).setHeadlineAppearance(
                visibility = teaserItem.index,
            )

            (articleView as TeaserView).setSummary(
                visibility = teaserItem.index,
                paragraphs = teaserItem.paragraphs,
            )
        }

    }
}
