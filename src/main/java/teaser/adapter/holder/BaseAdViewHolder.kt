/*
 * Base for ad holders; each subclass renders an item from its helper data, group position and old
 * items.
 */
package teaser.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.item.TeaserHelper

abstract class BaseAdViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    abstract fun bind(data: TeaserHelper, groupPosition: Int, oldItems: List<Any>)
}
