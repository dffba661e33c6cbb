/*
 * Recycler view holder for a puzzle teaser. Binding hands the article to the teaser presenter.
 * Clicks on the card or its play control become teaser click events that carry the item view and
 * its current adapter position. The click merge casts itemView to TeaserView2, so the holder must
 * wrap such a view.
 */
package teaser.adapter.holder

import android.view.View
import app.coroutines.throttleFirst
import app.feed.item.ArticleListItem
import app.feed.item.FeedItem2
import app.feed.item.TeaserClickEvent
import app.feed.item.TeaserHelper
import app.view.clicks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import teaser2.TeaserPresenter
import teaser2.TeaserView2

internal class PuzzleTeaserHolder(
    view: View,
    private val presenter: TeaserPresenter,
) : BaseAdViewHolder(view) {

    override fun bind(data: TeaserHelper, groupPosition: Int, oldItems: List<Any>) {
        // The cast throws ClassCastException for any item that is not an article, so this holder
        // must only receive article items.
        presenter.bind((data as FeedItem2.Article).articleUi)
    }

    /**
     * Taps on the card and on its play button both open the puzzle, one per second at most.
     */
    fun bindingClicks(): Flow<TeaserClickEvent> =
        merge(itemView.clicks(), (itemView as TeaserView2).playClicks)
            .throttleFirst(1000L)
            .map { ArticleListItem.TeaserItem(itemView, bindingAdapterPosition) }
}
