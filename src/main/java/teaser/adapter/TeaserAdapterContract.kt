/*
 * Declares what TeaserAdapter provides to its caller: holders built from view-type ints or from an
 * ad presenter, the view type and span size of each item, and grid span counts.
 */
package teaser.adapter

import android.view.View
import android.view.ViewGroup
import app.feed.item.TeaserHelper
import teaser.adapter.holder.BaseAdViewHolder
import teaser.presenter.TeaserPresenter

interface TeaserAdapterContract {
    fun onCreateViewHolder2(parent: ViewGroup, viewType: Int): BaseAdViewHolder
    fun createPresenterHolder(parent: View, presenter: TeaserPresenter): BaseAdViewHolder
    fun getItemViewType2(teaserItem: TeaserHelper): Int
    fun getSpanSize(teaserItem: TeaserHelper): Int
    fun getSpanCount(): Int
    fun getTotalSpanCount(): Int
}
