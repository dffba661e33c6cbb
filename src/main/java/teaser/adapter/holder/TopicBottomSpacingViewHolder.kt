/*
 * Puts the spacer layout into the teaser adapter's holder hierarchy while ignoring every bind call
 * and its arguments.
 */
package teaser.adapter.holder

import android.view.View
import app.feed.item.TeaserHelper

/**
 * The empty space under the last teaser; nothing to bind.
 */
internal class TopicBottomSpacingViewHolder(view: View) : BaseAdViewHolder(view) {
    override fun bind(data: TeaserHelper, groupPosition: Int, oldItems: List<Any>) = Unit
}
